/*
 * Returns the fixed English header text for each table column, with one static method per column.
 */
package talvatra;

public final class ColumnTitles2 {
    public static String timeTitle() {
        return "Time";
    }

    public static String authorTitle() {
        return "Author";
    }

    public static String pathTitle() {
        return "Path";
    }

    public static String revisionTitle() {
        return "Revision";
    }

    /**
     * Plural header, kept separate from the singular revision title.
     */
    public static String revisionsTitle() {
        return "Revisions";
    }

    public static String commitMessageTitle() {
        return "Commit Message";
    }

    public static String directoriesTitle() {
        return "Directories";
    }

    public static String filesTitle() {
        return "Files";
    }

    public static String nameTitle() {
        return "Name";
    }

    public static String copyFromTitle() {
        return "Copy From";
    }

    public static String branchTitle() {
        return "Branch";
    }
}
