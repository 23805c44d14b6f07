/*
 * Page that shows a text, the inherited repository profile selector, a button for the inherited
 * action and a hint on managing profiles. The panel is built once in the constructor, after super
 * has created the selector and the action.
 */
package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Page with a label, a repository profile selector, a button and a hint text.
 */
public final class LabeledButtonPanel extends ControllerBase {
  private final String label;
  private final JComponent buttonComponent;

  public LabeledButtonPanel(Tagged tagged, StatusSink statusSink, String label) {
    super(tagged, statusSink);
    this.label = label;
    buttonComponent = buildPanel();
  }

  public final JComponent getPanel() {
    return buttonComponent;
  }

  public final void addListener(DialogContext dialogContext) {
    ((EntryHandler) dialogContext).handleEntry(getSelection());
    dialogContext.close();
  }

  private JComponent buildPanel() {
    JButton handlerButton = ButtonFactory.createButton(controller);
    MnemonicAssigner mnemonicAssigner = MnemonicAssigner.createCompact();
    mnemonicAssigner.addEditor(context);
    mnemonicAssigner.addButton(handlerButton);
    // Mnemonics are assigned in one pass over both the selector and the button.
    mnemonicAssigner.assignAll();

    LayoutBuilder el = new LayoutBuilder();
    el.addGrowingColumn();
    el.addGapColumn();
    el.addPreferredColumn();
    el.addPreferredRow();
    el.addFixedGapRow(10);
    el.addPreferredRow();
    el.addGapRow();
    el.addPreferredRow();
    el.addGapRow();
    el.addPreferredRow();
    // Items go in the preferred rows 0, 2, 4 and 6. The texts span all three columns, and the
    // button sits in the last column.
    el.add(new LabelTextArea(label), 0, 0, 1, 3);
    el.add(context, 2, 0);
    el.add(handlerButton, 4, 2, 1, 1, false, false, false, true);
    el.add(new LabelTextArea(RepositoryProfileStrings.getManageHintText()), 6, 0, 1, 3);

    return el.panel;
  }
}
