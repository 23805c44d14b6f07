package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Base of dialog panes whose subclass builds the content and adds answer buttons, each closing the
 * pane with its own result code. The buttons get mnemonics, and the one marked as default becomes
 * the default button.
 */
public abstract class xy extends BasePanel {
  public boolean resizable = true;
  private JButton defaultButton;

  public abstract JComponent createComponent();

  public abstract void addButtons(ToolbarBuilder buttonBuilder, MnemonicAssigner assigner);

  public final JComponent buildContent() {
    return createComponent();
  }

  public final void setButtonPanel(ToolbarBuilder buttonBuilder) {
    final MnemonicAssigner assigner = MnemonicAssigner.createCompact();
    addButtons(buttonBuilder, assigner);
    assigner.assignAll();
    if (defaultButton != null) {
      buttonBuilder.lastButton = defaultButton;
    }
  }

  public final void initPanel() {
    initOnce();
  }

  /**
   * Adds a button that closes the pane with the given result. Without an assigner the button gets
   * no mnemonic.
   */
  public final void addButton(String text, final int result, DialogAnswer answer, ToolbarBuilder buttonBuilder, MnemonicAssigner assigner, boolean isDefault) {
    final JButton button = buttonBuilder.addButton(new BaseAction(text) {
      public void perform2() {
        setResult(result);
      }
    }, answer);
    if (assigner != null) {
      assigner.addButton(button);
    }
    if (isDefault) {
      defaultButton = button;
    }
  }

  public final void addAnswerButton(String text, int result, DialogAnswer answer, ToolbarBuilder buttonBuilder, MnemonicAssigner assigner, boolean isDefault) {
    addButton(text, result, answer, buttonBuilder, assigner, isDefault);
  }
}
