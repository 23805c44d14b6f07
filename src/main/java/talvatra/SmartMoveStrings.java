/*
 * English UI texts for the smart-move feature, which looks for implicit file moves: a title, a
 * description, a no-match message and table column headers.
 */
package talvatra;

public final class SmartMoveStrings {

    public static String getTitle() {
        // The menu title is the bare title text with an ellipsis added by UiStrings.
        return UiStrings.appendEllipsis(getTitleText());
    }

    public static String getDescription() {
        return "Try to determine implicit file moves.";
    }

    public static String getTitleText() {
        return "Smart Move";
    }

    public static String getNoMatchesMessage() {
        return "No potentially moved files could be detected.";
    }

    public static String getFromNameHeader() {
        return "From Name";
    }

    public static String getToNameHeader() {
        return "To Name";
    }

    public static String getSimilarityHeader() {
        return "Similarity";
    }

    public static String getFromPathHeader() {
        return "From Path";
    }

    public static String getToPathHeader() {
        return "To Path";
    }

    public static String getEmptyColumnsNote() {
        // The note is built from the header getters, so it always names the current column titles.
        return "The table columns '" + getToNameHeader() + "' and '" + getToPathHeader() + "' are empty, when the name or path did not change.";
    }
}
