/*
 * Fixed English strings for the EOL style action. They cover its title and description and the
 * labels of its choices: no change, native, LF, CR, CR+LF, and no conversion.
 */
package talvatra;

public final class EolStyles {

    public static String localizedTitle() {
        // The title passed through UiStrings.appendEllipsis.
        return UiStrings.appendEllipsis(title());
    }

    public static String description() {
        return "Changes the EOL style to use for checkout.";
    }

    public static String title() {
        return "Change EOL Style";
    }

    public static String dontChange() {
        return "Dont' change";
    }

    public static String platformNative() {
        return "Platform Dependent (Native)";
    }

    public static String unixEol() {
        return "Unix (LF)";
    }

    public static String macEol() {
        return "Mac (CR)";
    }

    public static String windowsEol() {
        return "Windows (CR+LF)";
    }

    public static String noConversion() {
        return "As is (no conversion)";
    }
}
