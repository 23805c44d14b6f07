/*
 * Supplies fixed English labels for the menus and exit commands; each method returns a constant
 * string with no lookup or state.
 */
package talvatra;

public final class MenuLabels2 {
    public static String getFileMenuLabel() { return "File"; }
    public static String getProjectMenuLabel() { return "Project"; }
    public static String getEditMenuLabel() { return "Edit"; }
    public static String getViewMenuLabel() { return "View"; }
    public static String getSearchMenuLabel() { return "Search"; }
    public static String getGotoMenuLabel() { return "Goto"; }
    public static String getPropertiesMenuLabel() { return "Properties"; }
    public static String getHelpMenuLabel() { return "Help"; }
    public static String getModifyMenuLabel() { return "Modify"; }
    public static String getQueryMenuLabel() { return "Query"; }
    /**
     * The angle brackets are part of the label text.
     */
    public static String getNoProjectsLabel() { return "<No projects>"; }
    /**
     * Unlike the plain exit label, this one names the application and ends with a period.
     */
    public static String getExitAppLabel() { return "Exit TalvaTra."; }
    public static String getExitLabel() { return "Exit"; }
    public static String getRepositoryMenuLabel() { return "Repository"; }
    public static String getTagBranchMenuLabel() { return "Tag/Branch"; }
    public static String getLocksMenuLabel() { return "Locks"; }
    public static String getToolsMenuLabel() { return "Tools"; }
}
