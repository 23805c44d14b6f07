package talvatra;

/**
 * Block kinds and colours of the right document of a two-sided compare. A block that only one
 * side holds has the same colour on both sides, so a block and its peer match.
 */
public final class StatusMarkerStyles extends AbstractNodeFactory {
    private static final LabeledValue2 normalLabel = new LabeledValue2("r=", ColorPalette.NONE);
    private static final LabeledValue2 modifiedLabel = new LabeledValue2("r\u00b0", ColorPalette.RED_LIGHT_SELECTED);
    private static final LabeledValue2 conflictLabel = new LabeledValue2("r~", ColorPalette.RED_LIGHT);
    private static final LabeledValue2 addedLabel = new LabeledValue2("r+", ColorPalette.GREEN_LIGHT);
    private static final LabeledValue2 removedLabel = new LabeledValue2("r-", ColorPalette.BLUE_LIGHT);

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

    /**
     * Always the right editor of the model.
     */
    public final TextDocument createNode(DualEditorModel model) {
        return model.getRightEditor();
    }
}
