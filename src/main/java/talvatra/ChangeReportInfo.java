/*
 * Supplies the fixed title and description text for the change report.
 */
package talvatra;

public final class ChangeReportInfo {

    public static String getTitle() {
        return "Change Report";
    }

    public static String getDescription() {
        return "Show change report for local changes.";
    }
}
