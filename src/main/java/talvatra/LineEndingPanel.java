/*
 * A dialog pane where the user picks an end-of-line style from six radio buttons that exclude each
 * other, mapped to and from a style string. setValue selects the button that matches "native",
 * "LF", "CR", "CRLF" or "As is", and falls back to the "don't change" button. getValue maps the
 * selection back. execute refuses to finish while "don't change" is selected. buildContent assigns
 * mnemonics and places the buttons with a LayoutBuilder.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class LineEndingPanel extends ErrorHandlingTask {
  private final RadioButtonField dontChangeField;
  private final RadioButtonField platformNativeField;
  private final RadioButtonField unixField;
  private final RadioButtonField macField;
  private final RadioButtonField windowsField;
  private final RadioButtonField noConversionField;

  public LineEndingPanel() {
    super(ErrorReporter.getInstance());
    ((DialogPane)this).title = EolStyles.title();
    // Sharing one ButtonGroup means selecting any button clears the others.
    ButtonGroup buttonGroup = new ButtonGroup();
    this.dontChangeField = new RadioButtonField(EolStyles.dontChange(), buttonGroup);
    this.platformNativeField = new RadioButtonField(EolStyles.platformNative(), buttonGroup);
    this.unixField = new RadioButtonField(EolStyles.unixEol(), buttonGroup);
    this.macField = new RadioButtonField(EolStyles.macEol(), buttonGroup);
    this.windowsField = new RadioButtonField(EolStyles.windowsEol(), buttonGroup);
    this.noConversionField = new RadioButtonField(EolStyles.noConversion(), buttonGroup);
    // A fresh panel starts on "don't change", so execute fails until the user or setValue picks
    // another button.
    this.dontChangeField.select();
    this.initOnce();
  }

  public final void execute() throws OperationException {
    // Only "don't change" is rejected; "no conversion" passes.
    if (this.dontChangeField.isSelected2()) {
      throw new OperationException(this.dontChangeField, "Please select an EOL style.");
    }
  }

  public final JComponent buildContent() {
    // The "don't change" field is not given to the assigner, so it gets no mnemonic from it.
    MnemonicAssigner assigner = MnemonicAssigner.createCompact();
    assigner.addEditor(this.platformNativeField);
    assigner.addEditor(this.unixField);
    assigner.addEditor(this.macField);
    assigner.addEditor(this.windowsField);
    assigner.addEditor(this.noConversionField);
    assigner.assignAll();
    // Declares one FILL column, then six FILL rows with a rowGap spacing row between each pair:
    // eleven rows in all.
    LayoutBuilder layoutBuilder = new LayoutBuilder();
    layoutBuilder.addColumn();
    layoutBuilder.addRow();
    layoutBuilder.addRowSpacing();
    layoutBuilder.addRow();
    layoutBuilder.addRowSpacing();
    layoutBuilder.addRow();
    layoutBuilder.addRowSpacing();
    layoutBuilder.addRow();
    layoutBuilder.addRowSpacing();
    layoutBuilder.addRow();
    layoutBuilder.addRowSpacing();
    layoutBuilder.addRow();
    // Each button is passed column values 0, 2, 4, 6, 8 and 10 with row 0, spans of 1,
    // spanColumns, spanRows and growX on, and growY off.
    layoutBuilder.add(this.dontChangeField.getInputComponent(), 0, 0, 1, 1, true, true, true, false);
    layoutBuilder.add(this.platformNativeField.getInputComponent(), 2, 0, 1, 1, true, true, true, false);
    layoutBuilder.add(this.unixField.getInputComponent(), 4, 0, 1, 1, true, true, true, false);
    layoutBuilder.add(this.macField.getInputComponent(), 6, 0, 1, 1, true, true, true, false);
    layoutBuilder.add(this.windowsField.getInputComponent(), 8, 0, 1, 1, true, true, true, false);
    layoutBuilder.add(this.noConversionField.getInputComponent(), 10, 0, 1, 1, true, true, true, false);
    return layoutBuilder.container;
  }

  /**
   * Maps the selection to "native", "LF", "CR" or "CRLF". Both "don't change" and "no conversion"
   * give null, so a value set as "As is" reads back as null.
   */
  public final String getValue() {
    if (this.platformNativeField.isSelected2()) {
      return "native";
    } else if (this.unixField.isSelected2()) {
      return "LF";
    } else if (this.macField.isSelected2()) {
      return "CR";
    } else {
      return this.windowsField.isSelected2() ? "CRLF" : null;
    }
  }

  public final void setValue(String eolStyle) {
    RadioButtonField action;
    // equalsNullSafe handles a null style here; the later checks test for null themselves.
    if (Comparisons.equalsNullSafe(eolStyle, "native")) {
      action = this.platformNativeField;
    } else if (eolStyle != null && eolStyle.equals("LF")) {
      action = this.unixField;
    } else if (eolStyle != null && eolStyle.equals("CR")) {
      action = this.macField;
    } else if (eolStyle != null && eolStyle.equals("CRLF")) {
      action = this.windowsField;
    } else if (eolStyle != null && eolStyle.equals("As is")) {
      action = this.noConversionField;
    } else {
      // A null or unrecognised style selects "don't change".
      action = this.dontChangeField;
    }

    action.select();
  }
}
