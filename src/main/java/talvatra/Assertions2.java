/*
 * Static checks and error reporting that all go through one shared ErrorHandler. A failing check
 * builds an AppRuntimeException, passes it to the handler and then throws it, while the log
 * methods only report. The handler is created lazily as an ErrorLogger unless setLogger supplied
 * one first.
 */
package talvatra;

public final class Assertions2 {

    private Assertions2() {
    }

    /**
     * Shared by every method here; null means a default is created on the next report.
     */
    private static ErrorHandler logger;

    private static ErrorHandler getLogger() {
        if (logger == null) {
            logger = new ErrorLogger();
        }
        return logger;
    }

    /**
     * Passing null makes the next report create a fresh ErrorLogger.
     */
    public static void setLogger(ErrorHandler logger) {
        Assertions2.logger = logger;
    }


    public static void notNull(Object object) {
        checkTrue(object != null, "Object must not be null!");
    }

    public static void notNull(Object object, String message) {
        checkTrue(object != null, "Object must not be null: " + message);
    }

    public static void isTrue(boolean expression) {
        checkTrue(expression, "");
    }

    public static void checkTrue(boolean expression, String message) {
        if (!expression) {
            fail(message);
        }
    }

    /**
     * Logs before throwing, so the handler sees the error even when a caller catches it; the
     * method always ends by throwing.
     */
    public static void fail(String message) {
        final AppRuntimeException error = createError(message);
        logExceptionWith("Bug occured", error);

        throw error;
    }

    public static void logError(String message) {
        final AppRuntimeException error = createError(message);
        logExceptionWith("Error occured", error);
    }

    /**
     * Reports the same exception twice: at warn on the given log, then to the shared handler.
     */
    public static void logErrorTo(String message, MessageLog logger) {
        final AppRuntimeException error = createError(message);
        logger.warn("Error occured", error);
        logExceptionWith("Error occured", error);
    }

    public static void logException(Throwable exception) {
        logExceptionWith("Exception occured", exception);
    }

    public static void logExceptionWith(String message, Throwable exception) {
        getLogger().onError(message, exception);
    }

    public static void logFatal(Throwable exception) {
        logFatalWith("Fatal exception occured", exception);
    }

    /**
     * Fatal exceptions go to the handler's onWarning, not onError.
     */
    private static void logFatalWith(final String message, final Throwable exception) {
        getLogger().onWarning(message, exception);
    }

    private static AppRuntimeException createError(String message) {
        // A null message becomes an empty string.
        return new AppRuntimeException(message != null ? message : "");
    }

    /**
     * Bounds are inclusive, so checkRange(0, 1, 1) passes and checkRange(0, 1.5, 1) throws; the
     * exception is thrown directly without going to the handler, and a NaN value fails both
     * comparisons and so passes.
     */
    public static void checkRange(double minimumValue, double value, double maximumValue) {
        if (value < minimumValue || value > maximumValue) {
            throw new AppRuntimeException("Value " + value + " out of range [" + minimumValue + ", " + maximumValue + "]");
        }
    }

}
