/*
 * Supplies fixed English labels, titles and a description for display and line-comparison
 * preferences through static methods, each returning the same literal on every call.
 */
package talvatra;

public final class PreferencesLabels {
    public static String getTabSizeLabel() {
        return "Tab Size";
    }

    public static String getShowWhitespacesLabel() {
        return "Show whitespaces";
    }

    public static String getShowLineNumbersLabel() {
        return "Show line numbers";
    }

    public static String getIgnoreWhitespaceLabel() {
        return "Ignore whitespace for line comparison";
    }

    /**
     * Differs from the label above in capitalization, and so does the inner-line title below.
     */
    public static String getIgnoreWhitespaceTitle() {
        return "Ignore Whitespace for Line Comparison";
    }

    public static String getIgnoreWhitespaceDescription() {
        return "When selected, whitespace is ignored for the line comparison.";
    }

    public static String getInnerLineComparisonTitle() {
        return "Inner Line Comparison";
    }

    public static String getInnerLineComparisonName() {
        return "Inner Line Comparison";
    }

    public static String getGeneralCategory() {
        return "General";
    }
}
