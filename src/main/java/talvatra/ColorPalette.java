/*
 * Shared ColorPair constants for highlighting, each built from an RGB color; StatusColorModel
 * reads the color of GREEN_LIGHT, BLUE_LIGHT and RED_LIGHT.
 */
package talvatra;

import java.awt.Color;

public final class ColorPalette {
    /**
     * NONE is null, so a caller reading its color must check for null first.
     */
    public static final ColorPair NONE = null;
    public static final ColorPair RED_LIGHT_SELECTED = ColorPair.create(new Color(255, 200, 200), true);
    public static final ColorPair RED_LIGHT = ColorPair.create(new Color(255, 200, 200));
    public static final ColorPair RED_MEDIUM = ColorPair.create(new Color(255, 170, 170));
    public static final ColorPair RED_PALE = ColorPair.create(new Color(255, 230, 230));
    public static final ColorPair BLUE_LIGHT = ColorPair.create(new Color(200, 200, 255));
    public static final ColorPair BLUE_PALE = ColorPair.create(new Color(240, 240, 250));
    public static final ColorPair GREEN_LIGHT = ColorPair.create(new Color(190, 240, 190));
    public static final ColorPair GREEN_PALE = ColorPair.create(new Color(240, 250, 240));
}
