/*
 * Checked exception built from either a message or a causing exception.
 */
package talvatra;

public final class SourceException extends Exception {
    public SourceException(String message) {
        super(message);
    }

    public SourceException(Exception reason) {
        super(reason);
    }
}
