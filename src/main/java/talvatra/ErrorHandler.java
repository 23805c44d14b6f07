package talvatra;

/**
 * Defines the basic interface for an error handler.
 */
public interface ErrorHandler {

    /**
     * Both severities take the message text and the causing throwable.
     */
    void onError(String text, Throwable error);

    void onWarning(String text, Throwable error);
}
