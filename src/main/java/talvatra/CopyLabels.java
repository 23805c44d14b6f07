/*
 * Fixed English texts for the action that copies from the repository into the working copy. Each
 * getter returns a constant, except getActionDescription, which passes the action name to
 * UiStrings.appendEllipsis.
 */
package talvatra;

public final class CopyLabels {
    public static String getActionName() {
        return "Copy URL-WC";
    }

    public static String getActionDescription() {
        return UiStrings.appendEllipsis(getActionName());
    }

    public static String getActionHelp() {
        return "Copy from repository to working copy.";
    }

    public static String getFromRepositoryLabel() {
        return "From Repository";
    }

    public static String getCopyLabel() {
        return "Copy";
    }

    public static String getSourceRevisionLabel() {
        return "Source Revision";
    }

    public static String getIntoLocalLabel() {
        return "Into Local";
    }

    public static String getWithNameLabel() {
        return "With Name";
    }
}
