/*
 * Form page offering three radio choices, one paired with a name field and one with a line-ending
 * choice panel. onChange enables the name field only for urlRadio and the line-ending choices only
 * for branchRadio. prepare validates the name when urlRadio is selected and passes it, or null, to
 * the TextHandler. reset returns the form to urlRadio with an empty name and native line endings.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class SwitchPanel extends AbstractPage implements Configurable {
  private final RadioButtonField urlRadio;
  private final RadioButtonField trunkRadio;
  private final RadioButtonField branchRadio;
  private final TextInputField urlField;
  private final ChoicePanel stateHolder;
  private final JComponent panel;
  private final TextHandler listener;

  public SwitchPanel(TextHandler listener) {
    super(CheckoutStrings.getProjectLabel());
    Assertions2.notNull(listener);

    // One ButtonGroup lets at most one of the three radios be selected at a time.
    ButtonGroup buttons = new ButtonGroup();
    urlRadio = new RadioButtonField(CheckoutStrings.getManagedProjectOption(), buttons);
    trunkRadio = new RadioButtonField(CheckoutStrings.getUnmanagedWorkingCopyOption(), buttons);
    branchRadio = new RadioButtonField(CheckoutStrings.getExportOnlyOption(), buttons);

    this.listener = listener;
    this.urlField = new TextInputField(CheckoutStrings.getProjectNameLabel());
    this.stateHolder = new ChoicePanel();

    this.panel = createPanel();
    // Listeners are added only after all fields exist, since onChange reads urlField and
    // stateHolder.
    urlRadio.addListener(this);
    trunkRadio.addListener(this);
    branchRadio.addListener(this);
  }

  public final JComponent getPanel() {
    return panel;
  }

  public final void onChange(FormField field) {
    urlField.setEnabled(urlRadio.isSelected2());
    stateHolder.setAllEnabled(branchRadio.isSelected2());
  }

  public final void prepare() throws ValidationException {
    String url = null;
    if (urlRadio.isSelected2()) {
      url = urlField.getText();
      // A null text fails validation with urlField as the offending field; for the other two
      // radios url stays null and the handler receives null.
      if (url == null) {
        throw new ValidationException(urlField, CheckoutStrings.getProjectNameMessage());
      }
    }

    listener.handle(url);
  }

  public final void setUrl(String url) {
    // Only fills an empty field, so a name the user already typed is kept.
    if (urlField.getText() == null) {
      urlField.setText(url);
    }
  }

  public final void reset() {
    urlRadio.select();
    urlField.setText((String)null);
    stateHolder.setSelectedOption(LineEnding.NATIVE);
  }

  /**
   * Reports branchRadio, the same radio that enables the line-ending choices.
   */
  public final boolean isUrlSelected() {
    return branchRadio.isSelected2();
  }

  public final String getUrl() {
    return urlField.getText();
  }

  public final LineEnding getSelectedNode() {
    return stateHolder.getSelectedOption();
  }

  /**
   * Reports urlRadio, the radio that enables the name field.
   */
  public final boolean isTrunkSelected() {
    return urlRadio.isSelected2();
  }

  private JComponent createPanel() {
    MnemonicAssigner assigner = MnemonicAssigner.createCompact();
    // Mnemonics for all four inputs are assigned in one assigner before the layout is built.
    assigner.addEditor(urlRadio);
    assigner.addEditor(trunkRadio);
    assigner.addEditor(branchRadio);
    assigner.addEditor(urlField);
    assigner.assignAll();

    ColumnGroup columns = new ColumnGroup();

    LayoutBuilder builder = new LayoutBuilder();
    builder.setColumnGroup(0, columns);
    builder.addHeaderRow();

    builder.addHeaderGap();
    builder.addSeparator();
    builder.nextRow();

    builder.addGap();
    builder.nextRow();

    builder.addSpacer();
    builder.nextRow();

    builder.addSpacer();
    builder.nextRow();

    builder.addSpacer();
    builder.nextRow();

    builder.addSpacer();
    builder.beginLayout();
    builder.endRows();

    // Components are added in form order: description, the first radio with its name field, the
    // other two radios, then the line-ending label and choices.
    builder.add(new LabelTextArea(CheckoutStrings.getCheckoutTypeDescription()), 0, 0, 1, 4);
    builder.add(urlRadio.getInputComponent(), 2, 0, 1, 4, true, true, true, false);
    builder.add(urlField, 4, 1);
    builder.add(trunkRadio.getInputComponent(), 6, 0, 1, 4, true, true, true, false);
    builder.add(branchRadio.getInputComponent(), 8, 0, 1, 4, true, true, true, false);
    builder.add(ColonLabel.createLabel(CheckoutStrings.getUseEolLabel()), 10, 1, 1, 1, false, true, false, true);
    builder.add(stateHolder.buildPanel(columns), 10, 3, 2, 1);

    return builder.panel;
  }
}
