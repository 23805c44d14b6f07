package talvatra;

import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.plaf.basic.BasicButtonListener;

/**
 * Button listener that arms an enabled button while the mouse is over it, so it is painted as
 * ready to be pressed, and disarms it when the mouse leaves.
 */
public final class ArmOnHoverListener extends BasicButtonListener {
  public ArmOnHoverListener(AbstractButton b) {
    super(b);
  }

  public void mouseEntered(MouseEvent e) {
    super.mouseEntered(e);
    final ButtonModel model = ((AbstractButton) e.getSource()).getModel();
    if (model.isEnabled()) {
      model.setArmed(true);
    }
  }

  public void mouseExited(MouseEvent e) {
    super.mouseExited(e);
    final ButtonModel model = ((AbstractButton) e.getSource()).getModel();
    if (!model.isPressed()) {
      model.setArmed(false);
    }
  }
}
