/*
 * Label factory in which two process-wide switches decide whether the label text gets a trailing
 * colon and whether it is right-aligned; both switches are read when each label is built.
 */
package talvatra;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public final class ColonLabel extends TruncatingLabel {
    /**
     * Both switches are static and affect only labels created after they change; existing labels
     * keep their text and alignment.
     */
    private static boolean colonSuffix;
    private static boolean rightAligned;

    public static ColonLabel create(String value, FormField field) {
        return new ColonLabel(withColon(value), field);
    }

    public static JLabel createLabel(String text) {
        return new ColonLabel(withColon(text), null);
    }

    public static void setColonSuffix(boolean enabled) {
        colonSuffix = enabled;
    }

    public static void setRightAligned(boolean enabled) {
        rightAligned = enabled;
    }

    public static String withColon(String value) {
        // With colonSuffix on, "Name" becomes "Name:", while "Path:" and any text that emptyToNull
        // maps to null are returned as they are.
        if (!colonSuffix || value.endsWith(":") || StringUtils.emptyToNull(value) == null) {
            return value;
        }
        return value + ":";
    }

    private ColonLabel(String text, FormField field) {
        Assertions2.notNull(text);
        if (rightAligned) {
            this.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        this.setText(text);
    }

    public final String toString() {
        return this.getText();
    }
}
