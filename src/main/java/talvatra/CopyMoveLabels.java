/*
 * Supplies fixed English strings for the copy and move actions: names, descriptions, source and
 * destination field labels, and menu labels.
 */
package talvatra;

public final class CopyMoveLabels {
    public static String getCopyLabel() {
        // The label passes through UiStrings.appendEllipsis, while getCopyName returns the bare
        // word; getMoveLabel and getMoveName split the same way.
        return UiStrings.appendEllipsis("Copy");
    }

    public static String getCopyDescription() {
        return "Copy directories within the repository.";
    }

    public static String getCopyName() {
        return "Copy";
    }

    public static String getMoveName() {
        return "Move";
    }

    public static String getSourcePathLabel() {
        return "Source Path";
    }

    public static String getDestinationPathLabel() {
        return "Destination Path";
    }

    public static String getMoveLabel() {
        return UiStrings.appendEllipsis("Move");
    }

    public static String getMoveDescription() {
        return "Moves directories within the repository.";
    }
}
