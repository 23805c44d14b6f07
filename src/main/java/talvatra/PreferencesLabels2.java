/*
 * Supplies fixed strings for the preferences action.
 */
package talvatra;

public final class PreferencesLabels2 {
    public static String getPreferencesName() {
        return "Preferences";
    }

    public static String getStoreDefaultsDescription() {
        return "Store current values as default";
    }

    public static String getLocalizedPreferencesName() {
        // Built from getPreferencesName, so changing that name changes both strings.
        return UiStrings.appendEllipsis(getPreferencesName());
    }
}
