/*
 * Holds two shared black shades made by GraphicsUtil.withAlpha in the static initializer:
 * lightShade at alpha 0 and darkShade at alpha 64.
 */
package talvatra;

import java.awt.Color;

public final class ColorPalette2 {
  public static final Color lightShade;
  public static final Color darkShade;

  static {
    GraphicsUtil.withAlpha(Color.white, 0);
    GraphicsUtil.withAlpha(Color.white, 64);
    lightShade = GraphicsUtil.withAlpha(Color.black, 0);
    GraphicsUtil.withAlpha(Color.black, 32);
    darkShade = GraphicsUtil.withAlpha(Color.black, 64);
  }
}
