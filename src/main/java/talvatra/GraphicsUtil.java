package talvatra;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

/**
 * Utility class with methods supporting some common Swing and graphics operations.
 */
public final class GraphicsUtil {

  public static void drawHorizontalLine(Graphics graphics, int x, int y, int length) {
    // A length below 1 draws nothing, so no zero- or negative-size rectangle is filled.
    if (length < 1) {
      return;
    }
    graphics.fillRect(x, y, length, 1);
  }

  public static void drawHorizontalSpan(Graphics graphics, int x1, int x2, int y) {
    // Covers both endpoints in either order. For example, x1=5, x2=2 fills from x=2 with width 4.
    graphics.fillRect(Math.min(x1, x2), y, Math.abs(x1 - x2) + 1, 1);
  }

  public static void drawVerticalLine(Graphics graphics, int x, int y, int length) {
    if (length < 1) {
      return;
    }
    graphics.fillRect(x, y, 1, length);
  }

  public static void drawVerticalSpan(Graphics2D graphics, int x, int y1, int y2) {
    // Covers both endpoints in either order, as drawHorizontalSpan does for x.
    graphics.fillRect(x, Math.min(y1, y2), 1, Math.abs(y1 - y2) + 1);
  }

  public static void drawPoint(Graphics graphics, int x, int y) {
    graphics.fillRect(x, y, 1, 1);
  }


  /**
   * Computes a color similar to the given one with a new alpha value.
   */
  public static Color withAlpha(Color color, int alpha) {
    return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
  }

  /**
   * Computes a color similar to given color with adjusted saturation and brightness.
   */
  public static Color deriveColor(Color color, double saturation, double brightness) {
    // The result is opaque, because the packed value carries no alpha from HSBtoRGB.
    return new Color(adjustHsb(color.getRGB(), saturation, brightness));
  }

  /**
   * Converts RGB to hue, saturation and brightness, scales the last two and converts back. The
   * alpha bits of rgb are ignored.
   */
  private static int adjustHsb(int rgb, double saturationFactor, double brightnessFactor) {
    int r, g, b, min, max;

    r = (rgb >> 16) & 0xff;
    g = (rgb >> 8) & 0xff;
    b = (rgb >> 0) & 0xff;
    max = Math.max(Math.max(r, g), b);
    min = Math.min(Math.min(r, g), b);

    float brightness = max / 255.0f;
    // Black (max 0) is given saturation 0 to avoid dividing by zero.
    float saturation = max > 0 ? ((float) (max - min)) / max : 0;
    float hue = 0;

    // Grays have no hue, so hue stays 0 for them.
    if (saturation != 0) {
      float redc = (max - r) / (float) (max - min);
      float greenc = (max - g) / (float) (max - min);
      float bluec = (max - b) / (float) (max - min);

      if (r == max) {
        hue = bluec - greenc;
      } else if (g == max) {
        hue = 2.0f + redc - bluec;
      } else {
        hue = 4.0f + greenc - redc;
      }

      hue = hue / 6.0f;
      // The red-maximum branch can give a negative hue, which is wrapped into [0, 1).
      if (hue < 0) {
        hue = hue + 1.0f;
      }
    }

    // The scaled values are clamped to [0, 1]. For example, brightness 0.8 times factor 1.5 gives
    // 1.2, which becomes 1.0.
    return Color.HSBtoRGB(hue,
      (float) Ranges.clamp(0.0, saturation * saturationFactor, 1.0),
      (float) Ranges.clamp(0.0, brightness * brightnessFactor, 1.0));
  }

  /**
   * Blends the two given colors.
   * @param ratio 0 gives color1, while 1 gives color2.
   */
  public static Color blend(final Color color1, final Color color2, double ratio) {
    // Ratios outside [0, 1] act as the nearer endpoint color.
    ratio = Ranges.clamp(0.0, ratio, 1.0);
    int red, green, blue;

    // Per channel, black to white at ratio 0.25 gives 255 * 0.25 = 63.75, which rounds to 64.
    red = RoundingUtil.round(color1.getRed() * (1.0 - ratio) + color2.getRed() * ratio);
    green = RoundingUtil.round(color1.getGreen() * (1.0 - ratio) + color2.getGreen() * ratio);
    blue = RoundingUtil.round(color1.getBlue() * (1.0 - ratio) + color2.getBlue() * ratio);

    red = Ranges.clamp(0, red, 255);
    green = Ranges.clamp(0, green, 255);
    blue = Ranges.clamp(0, blue, 255);

    // The alpha of both inputs is dropped, and the result is opaque.
    return new Color(red, green, blue);
  }

  /**
   * Creates a diagonal gradient around the given point that starts with
   * innerColor at the upper left corner of the square of the given radius
   * and finishes with outerColor at its lower right corner.
   */
  public static Paint createCenteredGradient(int x, int y, int radius, final Color innerColor,
                                             final Color outerColor, final boolean cyclical) {
    // For x=10, y=10, radius 5, the gradient runs from (5,5) to (15,15).
    return new GradientPaint(
      x - radius, y - radius,
      innerColor,
      x + radius, y + radius,
      outerColor,
      cyclical);

  }

  public static GradientPaint createVerticalGradient(int x, int y1, int y2, final Color color1,
                                                     final Color color2) {
    // This gradient is acyclic, so the end colors continue beyond y1 and y2.
    return new GradientPaint(x, y1, color1, x, y2, color2);
  }

  public static GradientPaint createHorizontalGradient(int x1, int x2, int y, final Color color1,
                                                       final Color color2) {
    return new GradientPaint(x1, y, color1, x2, y, color2);
  }

}
