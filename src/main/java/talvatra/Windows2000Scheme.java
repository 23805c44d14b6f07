/*
 * Fixed metal theme that passes a constant colour table, its theme name and a font directory to
 * CustomMetalTheme; the font defaults to Tahoma when none is given.
 */
package talvatra;

public final class Windows2000Scheme extends CustomMetalTheme {
    private static final int[] colorTable = new int[]{0, 0, 0, 85, 115, 170, 172, 210, 248, 128, 128, 128, 148, 144, 140, 212, 208, 200};

    public static CustomMetalTheme create(String fontName, String fontDirectory) {
        if (fontName == null) {
            fontName = "Tahoma";
        }
        return new Windows2000Scheme(fontName, fontDirectory);
    }

    private Windows2000Scheme(String fontName, String fontDirectory) {
        super("Windows 2000", colorTable, fontName, fontDirectory);
    }
}
