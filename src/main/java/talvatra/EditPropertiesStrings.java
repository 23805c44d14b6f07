/*
 * Supplies the fixed English texts for the edit-properties action and dialog. For example,
 * getTitleFor("a.txt") gives "Edit Properties of 'a.txt'".
 */
package talvatra;

public final class EditPropertiesStrings {
    public static String getTitle() {
        return UiStrings.appendEllipsis("Edit Properties");
    }

    public static String getDescription() {
        return "Edit user properties for selected files/directory.";
    }

    public static String getTitleFor(final String value) {
        return "Edit Properties of '" + value + "'";
    }

    public static String getNameLabel() {
        return "Name";
    }

    public static String getCurrentValueLabel() {
        return "Current Value";
    }

    public static String getBaseValueLabel() {
        return "Base Value";
    }
}
