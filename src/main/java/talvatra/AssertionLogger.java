/*
 * Forwards error and warning reports, each with its exception, to the message log named
 * "assertions", fetched from LogProvider on every call.
 */
package talvatra;

public final class AssertionLogger implements ErrorHandler {

    public final void onError(final String message, final Throwable exception) {
        getLogger().warn(message, exception);
    }

    public final void onWarning(final String message, final Throwable exception) {
        getLogger().error(message, exception);
    }

    private static MessageLog getLogger() {
        return LogProvider.getLogger("assertions");
    }

}
