/*
 * Supplies a Swing Metal look-and-feel theme whose six base colors, fonts and window background
 * come from constructor arguments and optional system properties. The constructor reads the font
 * size, the palette brightness and the window-background brightness through three static helpers.
 * Each helper falls back to a neutral default when the prefix is null, the property is absent or
 * the text does not parse, and the constructor then fills immutable fields. The getter overrides
 * hand out those fields or route derived roles, such as focus, highlight and menu selection,
 * through the primary colors and white, so Metal sees one consistent palette.
 */
package talvatra;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * Implements the custom Metal theme.
 */
public class CustomMetalTheme extends DefaultMetalTheme {
  /**
   * Six colors in the order primary1, primary2, primary3, secondary1, secondary2, secondary3; the
   * getPrimaryN and getSecondaryN methods index into it by that position.
   */
  private final ColorUIResource[] palette;
  private final ColorUIResource windowBackgroundColor;
  private final String themeName;
  private final FontUIResource defaultFont;
  private final FontUIResource smallFont;



  /**
   * Creates a custom metal theme.
   *
   * @param name the name of the theme.
   * @param intensities the color intensities as red, green, blue triples for primary1, primary2, primary3,
   * secondary1, secondary2, and secondary3; the brightness is applied to secondary3 only.
   * @param fontName the name of the font.
   * @param keyPrefix the prefix of the system properties for customizing font size and brightness.
   */
  public CustomMetalTheme(String name, int[] intensities, String fontName, String keyPrefix) {
    super();

    this.palette = new ColorUIResource[6];
    this.themeName = name;

    // Defaults to 12 points; the sub-text font is one point smaller, so a configured size of 14
    // yields fonts of 14 and 13.
    int fontSize = parseFontSize(keyPrefix);
    int smallerFontSize = fontSize - 1;

    double brightness = readBrightness(keyPrefix);

    // index walks the flat intensities array three values per color, so the array must hold at
    // least 18 entries or the loop throws ArrayIndexOutOfBoundsException.
    int index = 0;
    for (int i = 0; i < palette.length; i++) {
      int red, green, blue;

      // index / 3 equals 5 only for the sixth color (index 15), so brightness scales secondary3
      // alone; with brightness 0.8, an intensity of 230 becomes Math.round(184.0) = 184, and
      // clamping to at most 1.0 keeps scaled values no larger than the originals.
      if (index / 3 == 5) {
        red = (int) Math.round(intensities[index++] * brightness);
        green = (int) Math.round(intensities[index++] * brightness);
        blue = (int) Math.round(intensities[index++] * brightness);

      } else {
        red = intensities[index++];
        green = intensities[index++];
        blue = intensities[index++];
      }

      palette[i] = new ColorUIResource(red, green, blue);
    }

    this.defaultFont = new FontUIResource(fontName, Font.PLAIN, fontSize);
    this.smallFont = new FontUIResource(fontName, Font.PLAIN, smallerFontSize);

    double windowBackgroundBrightness = readWindowBackgroundBrightness(keyPrefix);

    // The clamped brightness becomes one gray level for all three channels: 1.0 gives 255 (white),
    // and 0.5 gives Math.round(127.5) = 128.
    int rgb = (int) Math.round(255.0 * windowBackgroundBrightness);
    this.windowBackgroundColor = new ColorUIResource(rgb, rgb, rgb);
  }



  public String getName()
  {
    return this.themeName;
  }



  public ColorUIResource getPrimary1()
  {
    return this.palette[0];
  }



  public ColorUIResource getPrimary2()
  {
    return this.palette[1];
  }



  public ColorUIResource getPrimary3()
  {
    return this.palette[2];
  }



  public ColorUIResource getSecondary1()
  {
    return this.palette[3];
  }



  public ColorUIResource getSecondary2()
  {
    return this.palette[4];
  }



  public ColorUIResource getSecondary3()
  {
    return this.palette[5];
  }



  /**
   * Delegates to the menu-selected foreground, so both resolve to getWhite.
   */
  public ColorUIResource getAcceleratorSelectedForeground()
  {
    return getMenuSelectedForeground();
  }



  /**
   * Calling the public getters rather than reading the array lets a subclass that overrides
   * getPrimary1 or getPrimary2 change these derived roles too.
   */
  public ColorUIResource getFocusColor()
  {
    return getPrimary1();
  }



  public ColorUIResource getTextHighlightColor()
  {
    return getPrimary2();
  }



  public ColorUIResource getHighlightedTextColor()
  {
    return getWhite();
  }



  public ColorUIResource getMenuSelectedBackground()
  {
    return getPrimary2();
  }



  public ColorUIResource getMenuSelectedForeground()
  {
    return getWhite();
  }



  public ColorUIResource getWindowBackground()
  {
    return this.windowBackgroundColor;
  }



  /**
   * Control, system, user, menu and window-title text all share one FontUIResource built with the
   * configured size.
   */
  public FontUIResource getControlTextFont()
  {
    return this.defaultFont;
  }



  public FontUIResource getSystemTextFont()
  {
    return this.defaultFont;
  }



  public FontUIResource getUserTextFont()
  {
    return this.defaultFont;
  }



  public FontUIResource getMenuTextFont()
  {
    return this.defaultFont;
  }



  public FontUIResource getWindowTitleFont()
  {
    return this.defaultFont;
  }



  public FontUIResource getSubTextFont()
  {
    return this.smallFont;
  }



  /**
   * Looks up prefix + ".ui.fontsize" and, when that is unset, the global "uifontsize" property as
   * the default; a null prefix, no value or non-integer text yields 12, and any integer, including
   * zero or a negative value, is returned as parsed.
   */
  private static int parseFontSize(String keyPrefix)
  {
    if (keyPrefix == null) {
      return 12;
    }

    String sizeString = System.getProperty(keyPrefix + ".ui.fontsize", System.getProperty("uifontsize"));
    if (sizeString == null) {
      return 12;
    }

    try {
      return Integer.parseInt(sizeString);

    } catch (NumberFormatException e) {
      return 12;
    }
  }



  /**
   * Reads prefix + ".ui.brightness" and clamps it into [0, 1], so 1.5 becomes 1.0 and -0.2 becomes
   * 0.0; a null prefix or absent or unparsable text gives 1.0, which leaves secondary3 unchanged.
   */
  private static double readBrightness(String keyPrefix)
  {
    if (keyPrefix == null) {
      return 1.0;
    }

    String brightnessString = System.getProperty(keyPrefix + ".ui.brightness");
    if (brightnessString == null) {
      return 1.0;
    }

    try {
      double brightness = Double.parseDouble(brightnessString);
      return Math.max(0.0, Math.min(1.0, brightness));

    } catch (NumberFormatException e) {
      return 1.0;
    }
  }



  /**
   * Uses the same lookup and clamping as readBrightness, but for
   * ".ui.window-background-brightness"; the default of 1.0 yields a white window background.
   */
  private static double readWindowBackgroundBrightness(String keyPrefix)
  {
    if (keyPrefix == null) {
      return 1.0;
    }

    String brightnessString = System.getProperty(keyPrefix + ".ui.window-background-brightness");
    if (brightnessString == null) {
      return 1.0;
    }

    try {
      double brightness = Double.parseDouble(brightnessString);
      return Math.max(0.0, Math.min(1.0, brightness));

    } catch (NumberFormatException e) {
      return 1.0;
    }
  }


}
