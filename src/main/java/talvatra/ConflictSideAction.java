package talvatra;

import java.awt.event.KeyEvent;

/**
 * Takes the left file's block at the caret into the merged file.
 */
public final class ConflictSideAction extends SideMapping {

    public ConflictSideAction(ThreePaneView view) {
        super(view);
        this.setName(DiffResources.getTakeLeftBlockLabel());
        this.setDescription(DiffResources.getTakeLeftBlockTooltip());
        this.setIcon(CompareIcons.getTakeLeftIcon());
        this.setKeyStrokeCodes(KeyEvent.VK_RIGHT, ActionProperties.getModifierMask());
    }

    public final ConflictSide resolveSide(ThreePaneView view, ConflictSide side) {
        // The merged file leads to the left file; the right file leads to the merged file.
        if (side == view.getRightView()) {
            return view.getLeftView();
        }
        if (side == view.getMiddleView()) {
            return view.getRightView();
        }
        return view.getLeftView();
    }

    public final SettingsNode2 resolveValue(SettingsNode2 value, ConflictSide side, ThreePaneView view) {
        if (side == view.getRightView()) {
            return ((RevisionRange3) value).from;
        }
        if (side == view.getMiddleView()) {
            return ((SelectedItemModel) value).selectedItem;
        }
        return value;
    }

    public final ConflictSide keepSide(ThreePaneView view, ConflictSide side) {
        // The left file's block replaces its block of the merged file.
        if (side == view.getLeftView()) {
            return view.getRightView();
        }
        return side;
    }

    public final SettingsNode2 unwrapValue(SettingsNode2 value, ConflictSide side, ThreePaneView view) {
        if (side == view.getLeftView()) {
            return ((SelectedItemModel) value).selectedItem;
        }
        return value;
    }
}
