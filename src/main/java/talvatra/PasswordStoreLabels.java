/*
 * Fixed English labels for the options that store a password or passphrase on disk.
 */
package talvatra;

public final class PasswordStoreLabels {
    public static String storePasswordLabel() {
        return "Store password on disk";
    }

    public static String storePassphraseLabel() {
        return "Store passphrase on disk";
    }
}
