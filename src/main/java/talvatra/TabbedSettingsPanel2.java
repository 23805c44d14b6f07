/*
 * Edits a BuiltInComparator's settings through six fields: unregister copies the comparator's
 * values into them, register copies them back, and createComponent registers the fields for
 * mnemonics and lays them out on a grid. Both copy methods cast the given Persistable to
 * BuiltInComparator, so any other Persistable throws ClassCastException.
 */
package talvatra;

import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Edits the settings of the built-in compare view (BuiltInComparator).
 */
public final class TabbedSettingsPanel2 implements MenuItemProvider {
  private final CheckBoxOption ignoreWhitespace = new CheckBoxOption("Ignore white space changes");
  private final CheckBoxOption showWhitespace = new CheckBoxOption("Show white space");
  private final CheckBoxOption showLineNumbers = new CheckBoxOption("Show line numbers");
  private final CheckBoxOption inlineDiff = new CheckBoxOption("Show in-line differences");
  private final ComboBoxField inlineStyle = new ComboBoxField("In-line differences");
  private final NumericField tabSize = NumericField.create("Tab size", 1, 32);

  public TabbedSettingsPanel2() {
    // The in-line style combo offers these four NameGenerationStyle constants in this order, and
    // unregister selects the comparator's current style among them.
    inlineStyle.setItems(Arrays.asList(new NameGenerationStyle[] {NameGenerationStyle.CHARACTER,
        NameGenerationStyle.ALPHANUMERIC, NameGenerationStyle.JAVA, NameGenerationStyle.CPP}));
  }

  /**
   * Loads the settings into the fields.
   */
  public final void unregister(Persistable settings) {
    BuiltInComparator comparator = (BuiltInComparator) settings;
    // The white-space check box mirrors viewModel.active, not a field of the comparator itself,
    // and register writes it back through setActive.
    ignoreWhitespace.setChecked(comparator.viewModel.active);
    showWhitespace.setChecked(comparator.showWhitespace);
    showLineNumbers.setChecked(comparator.showLineNumbers);
    inlineDiff.setChecked(comparator.inlineDiff);
    inlineStyle.getComboBox().setSelectedItem(comparator.inlineStyle);
    tabSize.set(comparator.tabSize);
  }

  /**
   * Stores the fields into the settings; an invalid tab size leaves them unchanged.
   */
  public final void register(Persistable settings) throws OperationException {
    BuiltInComparator comparator = (BuiltInComparator) settings;
    // The tab size is read first, so when read throws OperationException, no setting has been
    // written yet.
    int tabs = tabSize.read();
    comparator.viewModel.setActive(ignoreWhitespace.isChecked());
    comparator.showWhitespace = showWhitespace.isChecked();
    comparator.showLineNumbers = showLineNumbers.isChecked();
    comparator.inlineDiff = inlineDiff.isChecked();
    comparator.inlineStyle = (NameGenerationStyle) inlineStyle.getComboBox().getSelectedItem();
    comparator.tabSize = tabs;
  }

  public final JComponent createComponent(MnemonicAssigner mnemonics) {
    mnemonics.addEditor(ignoreWhitespace);
    mnemonics.addEditor(showWhitespace);
    mnemonics.addEditor(showLineNumbers);
    mnemonics.addEditor(inlineDiff);
    mnemonics.addEditor(inlineStyle);
    mnemonics.addEditor(tabSize.field);

    LayoutBuilder builder = new LayoutBuilder();
    // Columns 0 and 2 hold content and column 1 is the spacing between them, just as each spacing
    // row separates two content rows.
    builder.addColumn();
    builder.addColumnSpacing();
    builder.addColumn();
    int row = builder.addRow();
    // Each of the first three check boxes takes span arguments 1 and 3, so it runs across both
    // columns and the gap.
    builder.add(ignoreWhitespace.getInputComponent(), row, 0, 1, 3);
    builder.addRowSpacing();
    row = builder.addRow();
    builder.add(showWhitespace.getInputComponent(), row, 0, 1, 3);
    builder.addRowSpacing();
    row = builder.addRow();
    builder.add(showLineNumbers.getInputComponent(), row, 0, 1, 3);
    builder.addRowSpacing();
    row = builder.addRow();
    // The label is the field's name with a colon, for example "Tab size:".
    builder.add(new JLabel(tabSize.field.name + ":"), row, 0);
    builder.add(tabSize.field.getInputComponent(), row, 2);
    builder.addRowSpacing();
    row = builder.addRow();
    builder.add(inlineDiff.getInputComponent(), row, 0);
    // The in-line check box and its style combo share the last row, the box in column 0 and the
    // combo in column 2.
    builder.add(inlineStyle.getInputComponent(), row, 2);
    return builder.panel;
  }
}
