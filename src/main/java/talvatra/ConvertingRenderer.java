/*
 * Column descriptor whose cell text comes from a ColumnSelection's getName; a null converter is
 * rejected at construction.
 */
package talvatra;

public final class ConvertingRenderer extends BaseComparator {
    private final ColumnSelection converter;

    public static TableColumnDescriptor create(String id, ColumnSelection converter) {
        return new ConvertingRenderer(id, converter);
    }

    private ConvertingRenderer(String id, ColumnSelection converter) {
        super(id);
        Assertions2.notNull(converter);
        this.converter = converter;
    }

    public final String textOf(Object value) {
        // Null cells give null text without calling the converter.
        if (value == null) return null;
        return converter.getName(value);
    }

}
