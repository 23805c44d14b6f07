package talvatra;

import javax.swing.JComponent;

/**
 * A dialog pane that shows information: its content and an OK button.
 */
public abstract class AbstractDialogPanel extends BasePanel {

  public abstract JComponent createComponent();

  public final JComponent buildContent() {
    return createComponent();
  }

  public final void setButtonPanel(ToolbarBuilder buttons) {
    buttons.addButton(new BaseAction(UiStrings.getOkText()) {
      public final void perform2() {
        setResult(2);
      }
    }, DialogAnswer.affirmation);
  }
}
