package talvatra;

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
}
