/*
 * An unchecked exception with three constructors: no arguments, a message, or a cause.
 */
package talvatra;

public final class UnknownChangeException extends RuntimeException {
    public UnknownChangeException() {
        super();
    }

    public UnknownChangeException(String message) {
        super(message);
    }

    public UnknownChangeException(Throwable cause) {
        super(cause);
    }
}
