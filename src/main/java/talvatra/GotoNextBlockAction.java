/*
 * Action that, when performed, calls runCopy on the ActionStateUpdater it was built with; create
 * also gives it a label, an icon and a keystroke, and binds F7 to it.
 */
package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class GotoNextBlockAction extends BaseAction {
    private final ActionStateUpdater inputMap;

    public static GotoNextBlockAction create(ActionStateUpdater inputMap) {
        GotoNextBlockAction action = new GotoNextBlockAction(inputMap);
        action.setName(DiffResources.getNextDifferenceLabel());
        action.setDescription(DiffResources.getNextDifferenceLabel());
        action.setIcon(CompareIcons.getDiffNextIcon());
        action.setKeyStrokeCodes(KeyEvent.VK_DOWN, ActionProperties.getModifierMask());
        // F7 with no modifier is bound under the key "gotoNextBlock", in addition to the
        // down-arrow keystroke set just before.
        inputMap.bindKey("gotoNextBlock", KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), action);
        return action;
    }

    public static GotoNextBlockAction createBare(ActionStateUpdater inputMap) {
        return new GotoNextBlockAction(inputMap);
    }

    private GotoNextBlockAction(ActionStateUpdater inputMap) {
        this.inputMap = inputMap;
        // Every instance, whether from create or createBare, registers itself with the updater
        // here.
        inputMap.setCutAction(this);
    }

    public final void perform2() {
        this.inputMap.runCopy();
    }
}
