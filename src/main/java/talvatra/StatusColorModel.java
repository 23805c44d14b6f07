/*
 * Column model for property rows. The text is the name, prefixed with "*" for Subversion
 * properties, and the color compares a holder's text with its value.
 */
package talvatra;

import java.awt.Color;

public final class StatusColorModel extends BaseComparator {

    public StatusColorModel() {
        super(EditPropertiesStrings.getNameLabel());
    }

    private static String labelOf(TextHolder holder) {
        return (SvnProperty.isSvnProperty(holder) ? "*" : "") + holder.name;
    }

    private static Color colorOf(TextHolder holder) {
        if (holder == null)
            return null;

        String original = holder.text;
        String text = holder.value;
        // For example: text null and value set gives green; text set and value null gives blue;
        // both set and different gives red. Both null, equal values, or a null holder give no
        // color.
        if (original == null) {
            if (text == null)
                return null;
            return ColorPalette.GREEN_LIGHT.color;
        }
        else if (text == null) {
            return ColorPalette.BLUE_LIGHT.color;
        }
        else if (Comparisons.equalsNullSafe(text, original))
            return null;
        return ColorPalette.RED_LIGHT.color;
    }

    public final String textOf(Object item) {
        return labelOf((TextHolder) item);
    }

    public final Color getColor(Object item) {
        return colorOf((TextHolder) item);
    }
}
