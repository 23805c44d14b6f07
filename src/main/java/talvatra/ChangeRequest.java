/*
 * Asks for either HEAD or a revision number using two radio buttons that share one ButtonGroup,
 * plus a text field. Both radios report to onChange, which enables the field only while the
 * revision radio is selected. setValue fills in a previous choice, execute checks and stores the
 * new one, and getValue returns it.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Asks for the revision that the repository browser shows: HEAD (null) or a revision number.
 */
public final class ChangeRequest extends ErrorHandlingTask implements Configurable {
  private final RadioButtonField headRadio;
  private final RadioButtonField revisionRadio;
  private final TextInputField revisionField = new TextInputField(null);
  private Long value;

  public ChangeRequest(SelectionContext context) {
    super(new ErrorReporter());
    Assertions2.notNull(context);
    ButtonGroup group = new ButtonGroup();
    headRadio = new RadioButtonField("HEAD", group);
    revisionRadio = new RadioButtonField(RepositoryBrowserText.getRevisionLabel(), group);
    revisionField.setColumnCount(10);
    // HEAD is the initial choice, so value stays null until setValue or execute changes it.
    headRadio.select();
    headRadio.addListener(this);
    revisionRadio.addListener(this);
    title = RepositoryBrowserText.getSelectRevisionLabel();
    updateEnabledState();
  }

  public final void onChange(FormField field) {
    updateEnabledState();
  }

  public final void setValue(Long revision) {
    this.value = revision;
    if (revision == null) {
      headRadio.select();
    } else {
      revisionRadio.select();
      revisionField.setText(revision.toString());
    }
    updateEnabledState();
  }

  public final Long getValue() {
    return this.value;
  }

  /**
   * A chosen revision must be a number from 0 on.
   */
  public final void execute() throws OperationException {
    // When HEAD is selected, the value is cleared no matter what the field holds.
    if (headRadio.isSelected2()) {
      this.value = null;
      return;
    }
    try {
      // String.valueOf turns a null text into "null", which fails to parse, just like any other
      // non-number. For example, "-3" parses but is then rejected, and "42" gives 42.
      long revision = Long.parseLong(String.valueOf(revisionField.getText()));
      if (revision < 0) {
        throw new NumberFormatException();
      }
      this.value = Long.valueOf(revision);
    } catch (NumberFormatException e) {
      throw new ValidationException(revisionField, "Please enter a revision number.");
    }
  }

  public final JComponent buildContent() {
    // Mnemonics are given to both radios before they are laid out.
    MnemonicAssigner assigner = MnemonicAssigner.createCompact();
    assigner.addEditor(headRadio);
    assigner.addEditor(revisionRadio);
    assigner.assignAll();
    LayoutBuilder builder = new LayoutBuilder();
    builder.addColumn();
    builder.addColumnSpacing();
    builder.addColumn();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    // Index 1 in each direction is the spacing, so the three components sit in the outer cells.
    builder.add(headRadio.getInputComponent(), 0, 0);
    builder.add(revisionRadio.getInputComponent(), 2, 0);
    builder.add(revisionField.getInputComponent(), 2, 2);
    return builder.panel;
  }

  private void updateEnabledState() {
    revisionField.setEnabledState(revisionRadio.isSelected2());
  }
}
