package talvatra;

/** A {@link ColumnBase} that formats non-null values as text. */
public abstract class ValueFormatter extends ColumnBase {
    public ValueFormatter(final String title) {
        // Values are right-aligned and the title must not be null.
        super(TextAlignment.RIGHT, title);
        Assertions2.notNull(title);
    }

    /**
     * Formats a non-null value as text.
     * @param value the value to obtain a String representation of.
     */
    public abstract String formatValue(Object value);

    /**
     * Null is passed through as null, so formatValue is never called with null.
     */
    public final String format(final Object value, final int valueIndex) {
        return value == null ? null : formatValue(value);
    }
}
