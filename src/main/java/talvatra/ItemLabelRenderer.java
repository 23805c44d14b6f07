/*
 * Comparator base captioned with the base-value label; textOf casts each value to TextHolder and
 * formats its text through PropertyPlugin2.format.
 */
package talvatra;

public final class ItemLabelRenderer
        extends BaseComparator {
  public ItemLabelRenderer() {
    super(EditPropertiesStrings.getBaseValueLabel());
  }

  private static String formatItem(TextHolder value) {
    return PropertyPlugin2.format(value.text);
  }

  public final String textOf(Object value) {
    return formatItem((TextHolder) value);
  }
}
