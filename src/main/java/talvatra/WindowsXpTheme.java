package talvatra;

/**
 * The custom Metal theme in the colors of Windows XP's default scheme.
 */
public final class WindowsXpTheme extends CustomMetalTheme {
  private static final int[] colorTable = new int[]{0, 0, 0, 49, 106, 197, 193, 210, 238, 128, 128, 128, 172, 168, 153, 236, 233, 216};

  public static CustomMetalTheme create(String fontName, String keyPrefix) {
    if (fontName == null) {
      // Tahoma is the default font when none is given.
      fontName = "Tahoma";
    }
    return new WindowsXpTheme(fontName, keyPrefix);
  }

  private WindowsXpTheme(String fontName, String keyPrefix) {
    super("Windows XP", colorTable, fontName, keyPrefix);
  }
}
