/*
 * Constant English labels and the error message of the client certificate form; each getter
 * returns a literal.
 */
package talvatra;

/**
 * Fixed texts of the client certificate form.
 */
public final class ClientCertificateLabels {
    public static String getEnableLabel() {
        return "Use a client certificate";
    }

    public static String getFileLabel() {
        return "Certificate File (PKCS#12)";
    }

    public static String getPasswordLabel() {
        return "Password";
    }

    public static String getFileMissingMessage() {
        return "Please choose an existing certificate file.";
    }
}
