/*
 * Action that maps each pane of a three-pane view to a source and a destination pane and unwraps
 * the values carried between them. It is labelled with the take-right texts and icon and bound to
 * the Left arrow key with the platform modifier mask. Left maps to right, and right or middle maps
 * to middle; keepSide and unwrapValue give the matching side and value.
 */
package talvatra;

import java.awt.event.KeyEvent;

public final class ConflictSideSelector extends SideMapping {

    public ConflictSideSelector(ThreePaneView flags) {
        super(flags);
        this.setName(DiffResources.getTakeRightBlockLabel());
        this.setDescription(DiffResources.getTakeRightBlockTooltip());
        this.setIcon(CompareIcons.getTakeRightIcon());
        this.setKeyStrokeCodes(KeyEvent.VK_LEFT, ActionProperties.getModifierMask());
    }

    public final ConflictSide resolveSide(ThreePaneView flags, ConflictSide mode) {
        if (mode == flags.getLeftView()) {
            return flags.getRightView();
        }
        if (mode == flags.getRightView()) {
            return flags.getMiddleView();
        }
        return flags.getMiddleView();
    }

    /**
     * The casts expect a SelectedItemModel for the left pane and a RevisionRange3 for the right; a
     * value of any other type throws ClassCastException.
     */
    public final SettingsNode2 resolveValue(SettingsNode2 oldValue, ConflictSide side, ThreePaneView flags) {
        if (side == flags.getLeftView()) {
            return ((SelectedItemModel) oldValue).selectedItem;
        }
        if (side == flags.getRightView()) {
            return ((RevisionRange3) oldValue).to;
        }
        return oldValue;
    }

    /**
     * Left keeps left; both the right and the middle pane give right.
     */
    public final ConflictSide keepSide(ThreePaneView flags, ConflictSide mode) {
        if (mode == flags.getLeftView()) {
            return flags.getLeftView();
        }
        if (mode == flags.getRightView()) {
            return flags.getRightView();
        }
        return flags.getRightView();
    }

    /**
     * Only the middle pane's value is unwrapped, through the SelectedItemModel cast; left and
     * right pass through unchanged.
     */
    public final SettingsNode2 unwrapValue(SettingsNode2 value, ConflictSide side, ThreePaneView flags) {
        if (side == flags.getLeftView()) {
            return value;
        }
        if (side == flags.getRightView()) {
            return value;
        }
        return ((SelectedItemModel) value).selectedItem;
    }

}
