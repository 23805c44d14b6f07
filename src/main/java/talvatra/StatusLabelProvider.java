/*
 * Supplies five fixed labeled values, column widths read from TableWidths, and the left editor of
 * a DualEditorModel as its node. Each kind is one shared static LabeledValue2, so every caller
 * gets the same instances.
 */
package talvatra;

public final class StatusLabelProvider extends AbstractNodeFactory {
    /**
     * Field names don't follow the getters: getDirKind returns modifiedLabel and getIgnoredKind
     * returns removedLabel. Change a kind's look by following its getter.
     */
    private static final LabeledValue2 normalLabel = new LabeledValue2("l=", ColorPalette.NONE);
    private static final LabeledValue2 modifiedLabel = new LabeledValue2("l\u00b0", ColorPalette.RED_LIGHT_SELECTED);
    private static final LabeledValue2 conflictLabel = new LabeledValue2("l~", ColorPalette.RED_LIGHT);
    private static final LabeledValue2 addedLabel = new LabeledValue2("l+", ColorPalette.BLUE_LIGHT);
    private static final LabeledValue2 removedLabel = new LabeledValue2("l-", ColorPalette.GREEN_LIGHT);

    public final LabeledValue2 getFileKind() {
        return normalLabel;
    }

    public final LabeledValue2 getDirKind() {
        return modifiedLabel;
    }

    public final LabeledValue2 getMissingKind() {
        return conflictLabel;
    }

    public final LabeledValue2 getUnversionedKind() {
        return addedLabel;
    }

    public final LabeledValue2 getIgnoredKind() {
        return removedLabel;
    }

    public final int getLeftWidth(TableWidths widths) {
        return widths.leftWidth;
    }

    public final int getCenterWidth(TableWidths widths) {
        return widths.centerWidth;
    }

    public final int getRightWidth(TableWidths widths) {
        // Unlike the other two widths, the right width comes from a method on TableWidths rather
        // than a field.
        return widths.rightWidth();
    }

    public final TextDocument createNode(DualEditorModel model) {
        return model.getLeftEditor();
    }
}
