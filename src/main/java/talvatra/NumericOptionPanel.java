/*
 * Form field that chooses between a head option and a revision option, with a number input that
 * only counts while the revision option is selected. Both radio buttons share a ButtonGroup and
 * notify this panel, and updateControls then enables the number field, and any resolver button,
 * only for the revision choice. getLongValue, getValueOrNull and validate all read the number
 * through that enabled state, so choosing head yields null.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class NumericOptionPanel
    extends FormField
    implements Configurable {
  private final RadioButtonField firstOption;
  private final RadioButtonField secondOption;
  private final NumericField valueField;
  private final SpaceKeyButton auxiliaryControl;

  public static NumericOptionPanel create(String title, final RevisionResolver resolver) {
    NumericOptionPanel constrainLongField = new NumericOptionPanel(title, resolver);
    return constrainLongField;
  }

  private NumericOptionPanel(String title, final RevisionResolver resolver) {
    super(title, null);

    ButtonGroup group = new ButtonGroup();
    this.firstOption = new RadioButtonField(CommonStrings.head(), group);
    this.secondOption = new RadioButtonField(ColonLabel.withColon(CommonStrings.revision()), group);
    // Created with the bounds 1 and Integer.MAX_VALUE and widened to 10 columns.
    this.valueField = NumericField.create("", 1, Integer.MAX_VALUE);
    ((TextInputField) this.valueField.field).setColumnCount(10);
    // With a resolver, a button is added that asks it for a revision and, when one comes back,
    // switches to the revision option with that number; a null answer leaves the panel unchanged.
    if (resolver != null) {
      this.auxiliaryControl = new SpaceKeyButton() {
        public final void run() {
          Long revision = resolver.getRevision();
          if (revision != null) {
            setValue(revision);
          }
        }
      };
    }
    else {
      this.auxiliaryControl = null;
    }

    // Head is selected before any listener is attached, and updateControls runs last, so the
    // number field starts disabled.
    this.firstOption.select();
    this.firstOption.addListener(this);
    this.secondOption.addListener(this);

    updateControls();
  }

  public final JComponent createComponent() {
    LayoutBuilder builder = new LayoutBuilder();
    // Five columns are declared, content at 0, 2 and 4 with spacing between them, so both options
    // and the field panel sit in the single row.
    builder.addColumnStart();
    builder.addColumnSpacing();
    builder.addColumnStart();
    builder.addColumnSpacing();

    builder.addColumn();
    builder.addRow();
    builder.add(firstOption.getInputComponent(), 0, 0, 1, 1, false, true, false, true);
    builder.add(secondOption.getInputComponent(), 0, 2, 1, 1, false, true, false, true);

    JComponent auxiliaryPanel = buildAuxiliaryPanel();
    builder.add(auxiliaryPanel, 0, 4);

    return builder.component;
  }

  public final void onChange(FormField field) {
    if (field == firstOption || field == secondOption) {
      updateControls();
    }
  }

  public final void applyEnabled(boolean enabled) {
    firstOption.setEnabledState(enabled);
    secondOption.setEnabledState(enabled);

    // The field is enabled only when the whole panel is enabled and the revision option is chosen;
    // the resolver button follows enabled alone.
    boolean revisionSelected = secondOption.isSelected2();
    ((FieldWrapper) valueField).field.setEnabledState(enabled && revisionSelected);

    if (auxiliaryControl != null) {
      auxiliaryControl.myAction.setEnabled(enabled);
    }
  }

  public final Long getLongValue() throws OperationException {
    // A disabled field means head is selected or the panel is switched off, and that is reported
    // as null rather than as an error.
    if (!((FieldWrapper) this.valueField).field.enabled) {
      return null;
    }
    try {
      int newBuilder = valueField.read();
      return new Long(newBuilder);
    }
    catch (OperationException e) {
      // The read error is replaced by one that names the field by super.name; for example, a name
      // of Revision gives "Please enter a valid 'Revision'.".
      throw new OperationException(valueField, "Please enter a valid '" + super.name + "'.");
    }
  }

  public final Long getValueOrNull() {
    try {
      return getLongValue();
    }
    catch (OperationException e) {
      return null;
    }
  }

  public final void setValue(Long value) {
    RadioButtonField optionToOperate = firstOption;
    // Null selects head and leaves the number as it is. Otherwise the value goes in through
    // intValue and the revision option is chosen; for example, setValue(1234L) enables and focuses
    // a field holding 1234.
    if (value != null) {
      valueField.set(value.intValue());
      optionToOperate = secondOption;
    }
    optionToOperate.select();
    updateControls();
  }

  public final void clearValue() {
    this.valueField.set((Integer) null);
  }

  /**
   * Throws when the second option is selected and the field holds no valid revision.
   */
  public final void validate() throws ValidationException {
    try {
      getLongValue();
    }
    catch (OperationException e) {
      // Keeps the OperationException's message, so validation shows the same text as getLongValue.
      throw new ValidationException(e.getMessage());
    }
  }

  public final void addItem(MnemonicAssigner registry) {
    registerOptions(registry);
  }

  public final void registerOptions(MnemonicAssigner registry) {
    registry.addItem(firstOption);
    registry.addItem(secondOption);
  }

  private JComponent buildAuxiliaryPanel() {
    if (this.auxiliaryControl != null) {
      LayoutBuilder builder = new LayoutBuilder();
      builder.addColumn();
      builder.addColumnSpacing();
      builder.addColumnStart();
      builder.addRow();
      builder.add(((FieldWrapper) this.valueField).field.getInputComponent(), 0, 0, 1, 1, false, true, false, true);
      builder.add(auxiliaryControl.getButton(), 0, 2);
      return builder.component;
    }
    else {
      LayoutBuilder builder = new LayoutBuilder();
      builder.addRow();
      builder.addColumn();
      builder.add(((FieldWrapper) this.valueField).field.getInputComponent(), 0, 0, 1, 1, false, true, false, true);
      return builder.component;
    }
  }

  private void updateControls() {
    boolean textEnabled = this.secondOption.isSelected2();
    ((FieldWrapper) this.valueField).field.setEnabledState(textEnabled);

    if (this.auxiliaryControl != null) {
      this.auxiliaryControl.myAction.setEnabled(textEnabled);
    }

    if (textEnabled) {
      ((FieldWrapper) this.valueField).field.requestFocus();
    }
  }
}
