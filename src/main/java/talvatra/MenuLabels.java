/*
 * Fixed English captions for the Edit, Goto, View and Search menus, one static method each.
 */
package talvatra;

public final class MenuLabels {
    public static String editLabel() {
        return "Edit";
    }

    public static String gotoLabel() {
        return "Goto";
    }

    public static String viewLabel() {
        return "View";
    }

    public static String searchLabel() {
        return "Search";
    }
}
