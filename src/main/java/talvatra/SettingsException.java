/*
 * Checked exception built from a message or from a wrapped cause.
 */
package talvatra;

public final class SettingsException extends Exception {

    public SettingsException(final String message) {
        super(message);
    }

    public SettingsException(final Exception cause) {
        super(cause);
    }

}
