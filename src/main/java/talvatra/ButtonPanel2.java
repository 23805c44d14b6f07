package talvatra;

import java.awt.Window;

import javax.swing.JButton;

public abstract class ButtonPanel2 extends ActionHolder {
  public JButton button;

  /**
   * The refresh button is stored both in the field and as the builder's last button.
   */
  public final void setButtonPanel(ToolbarBuilder bb) {
    this.button = bb.addButton(getRefreshAction(), DialogAnswer.affirmation);
    bb.addButton(this.getRetryAction(), DialogAnswer.cancel);
    bb.lastButton = this.button;
  }

  public final Window getWindow() {
    return ComponentUtils.getWindowAncestor(getComponent());
  }

  /**
   * The OK action, under the names the panels give it. A panel may rename it before the buttons
   * are made.
   */
  public final BaseAction getOkButton() {
    return getRefreshAction();
  }

  public final BaseAction getConfirmButton() {
    return getRefreshAction();
  }

  public final BaseAction getAcceptButton() {
    return getRefreshAction();
  }

  public final BaseAction getSelectAction() {
    return getRefreshAction();
  }

  /**
   * The Cancel action, under the names the panels give it.
   */
  public final BaseAction getCancelButton() {
    return getRetryAction();
  }

  public final BaseAction getRejectButton() {
    return getRetryAction();
  }
}
