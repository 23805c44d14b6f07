/*
 * Supplies the fixed label and tooltip texts for the reset-layout command.
 */
package talvatra;

public final class ResetLayoutStrings {
    public static String getResetLayoutLabel() {
        return "Reset Layout";
    }

    public static String getResetLayoutTooltip() {
        return "Reset docking layout";
    }
}
