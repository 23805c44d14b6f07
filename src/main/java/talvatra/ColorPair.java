package talvatra;

import java.awt.Color;

/**
 * A base color with its light and dark shade: the light one fills a marked area, the dark one
 * outlines it. An inverted pair fills with the dark shade and outlines with the light one.
 */
public final class ColorPair {
  public final Color color;
  public final Color top;
  public final Color bottom;
  public final Color fillColor;
  public final Color outlineColor;

  private ColorPair(Color color, boolean inverted) {
    final Color dark = color.darker();
    this.color = color;
    this.top = inverted ? dark : color;
    this.bottom = inverted ? color : dark;
    this.fillColor = this.top;
    this.outlineColor = this.bottom;
  }

  public static ColorPair create(Color color, boolean inverted) {
    return new ColorPair(color, inverted);
  }

  public static ColorPair create(Color color) {
    return create(color, false);
  }

  public static ColorPair of(Color color) {
    return create(color);
  }
}
