/*
 * Action named "Right-Center" that switches the three-pane view to its third layout. It is bound
 * to Ctrl+3 combined with the platform modifier mask.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

public final class RightCenterButton extends BaseAction  {
    private final ThreePaneView view;

    public RightCenterButton(ThreePaneView view) {
        this.view = view;
        this.setName("Right-Center");
        this.setKeyStrokeCodes(KeyEvent.VK_3, InputEvent.CTRL_MASK | ActionProperties.getModifierMask());
    }

    public final void perform2() {
        this.view.showThirdLayout();
    }

}
