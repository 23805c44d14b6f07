/*
 * Platform flags read once from system properties when the class loads, plus live checks on the
 * look and feel and the file separator.
 */
package talvatra;

import java.io.File;

import javax.swing.UIManager;

public final class Platform {
    private static final boolean windows = System.getProperty("os.name").startsWith("Windows");
    /**
     * Each version flag needs Windows and an exact match of os.version with one string; any other
     * version gives false.
     */
    private static final boolean windowsNt = windows && Comparisons.equalsNullSafe(System.getProperty("os.version"), "4.0");
    private static final boolean windows2000 = windows && Comparisons.equalsNullSafe(System.getProperty("os.version"), "5.0");
    private static final boolean windowsXp = windows && Comparisons.equalsNullSafe(System.getProperty("os.version"), "5.1");

    /**
     * macOS is detected only by the presence of the mrj.version property.
     */
    private static final boolean macOs = System.getProperty("mrj.version", null) != null;

    static {
        // The value is read but not used.
        System.getProperty("jnlpx.jvm", null);
    }

    public static boolean isWindows() {
        return Platform.windows;
    }

    public static boolean isMacOs() {
        return Platform.macOs;
    }

    public static boolean isAquaLookAndFeel() {
        // Evaluated on each call, so it follows look-and-feel changes; Aqua means the class name
        // contains ".apple." or ".quaqua.".
        final String className = UIManager.getLookAndFeel().getClass().getName();
        return StringUtils.containsText(className, ".apple.")
                || StringUtils.containsText(className, ".quaqua.");
    }

    public static boolean isWindowsNt() {
        return windowsNt;
    }

    public static boolean isWindows2000() {
        return windows2000;
    }

    public static boolean isWindowsXp() {
        return windowsXp;
    }

    public static boolean isSlashSeparator() {
        return File.separatorChar == '/';
    }
}
