package talvatra;

/**
 * Fixed texts of the prompt that shows a server's certificate fingerprints.
 */
public final class FingerprintTexts {
    public static String getTitle() {
        return "Server Certificate";
    }

    public static String getFingerprintLabel() {
        return "MD5 Fingerprint";
    }

    public static String getFingerprintHashLabel() {
        return "SHA-1 Fingerprint";
    }
}
