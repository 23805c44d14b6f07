/*
 * Supplies the fixed user-facing texts for the annotate action: its label, a title made from that
 * label plus an ellipsis, a description, a per-file window title and the message shown when a file
 * is empty.
 */
package talvatra;

public final class AnnotateTexts {
    public static String getTitle() {
        return UiStrings.appendEllipsis(getActionLabel());
    }

    public static String getDescription() {
        return "Show an annotated view of the current selected file.";
    }

    public static String getTitleFor(String fileName) {
        return MessageFormatter.format("[{0}] - Annotated view", fileName);
    }

    public static String getActionLabel() {
        return "Annotate";
    }

    public static String getEmptyFileMessage() {
        return "File is empty - nothing to display.";
    }
}
