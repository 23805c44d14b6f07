/*
 * Unchecked Error for unrecoverable states; fail throws one carrying the given message.
 */
package talvatra;

public final class FatalError extends Error {
	private FatalError(String message) {
        super(message);
    }

    public FatalError(Throwable cause) {
        super(cause);
    }
    
    public static final void fail(String message) {
		throw new FatalError(message);
	}
}
