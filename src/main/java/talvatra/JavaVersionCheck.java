/*
 * Compares the JVM's java.version property with dotted version strings and caches at class load
 * whether it is at least 1.5. It can also report whether the VM vendor property is missing or
 * starts with Free Software Foundation.
 */
package talvatra;

public final class JavaVersionCheck {
    private static final boolean java15Plus;

    static {
        isJavaVersionAtLeast("1.4");
        java15Plus = isJavaVersionAtLeast("1.5");
    }

    private JavaVersionCheck() {
    }

    private static String getJavaVersion() {
        return System.getProperty("java.version");
    }

    public static boolean isJava15OrLater() {
        return java15Plus;
    }

    public static boolean isJavaVersionAtLeast(String minimumVersion) {
        String version = getJavaVersion();
        // Cuts build suffixes: 1.6.0_45 and 1.6.0-ea both become 1.6.0.
        version = truncateAt(version, version.indexOf('-'));
        version = truncateAt(version, version.indexOf('_'));

        return compareVersions(version, minimumVersion) >= 0;
    }

    public static boolean isFreeSoftwareJvm() {
        String vendor = System.getProperty("java.vm.vendor");
        return vendor == null || vendor.startsWith("Free Software Foundation");
    }

    private static String truncateAt(String text, int position) {
        if (position < 0) {
            return text;
        }
        return text.substring(0, position);
    }

    /**
     * Compares part by part with one shared index, which holds because parts of unequal length
     * return at once: a part that ends earlier is smaller. E.g. 1.10 vs 1.9 gives ends 4 and 3 at
     * the second part, so 1.10 is larger; 1.5 vs 1.5.0 makes 1.5 smaller. Equal-length parts
     * compare character by character.
     */
    private static int compareVersions(String version1, String version2) {
        int i = 0;
        while (i < version1.length() || i < version2.length()) {
            int end1 = findVersionPartEnd(version1, i);
            int end2 = findVersionPartEnd(version2, i);

            if (end1 != end2) {
                return Comparisons.compareLong(end1, end2);
            }

            for (int j = i; j < end1; j++) {
                int diff = version1.charAt(j) - version2.charAt(j);
                if (diff != 0) {
                    return diff;
                }
            }

            i = end1 + 1;
        }

        return 0;
    }

    /**
     * Index of the next '.' at or after start, or the string length when none follows.
     */
    private static int findVersionPartEnd(String version, int start) {
        int end = version.indexOf('.', start);
        if (end < 0) {
            return version.length();
        }
        return end;
    }
}
