/*
 * Forwards every logging call to two MessageLog instances, always first and then second with the
 * same arguments. If the first call throws, the second log is not reached. isTraceEnabled reports
 * only the first log's setting, so trace calls still reach the second log whatever its own level
 * is.
 */
package talvatra;

public final class TeeLogger implements MessageLog {
    private final MessageLog first;
    private final MessageLog second;

    /**
     * Both logs are required; a null one fails the assertion before any field is set.
     */
    public TeeLogger(MessageLog first, MessageLog second) {
        Assertions2.notNull(first);
        Assertions2.notNull(second);
        this.first = first;
        this.second = second;
    }

    public final void trace(Object message) {
        this.first.trace(message);
        this.second.trace(message);
    }

    public final void trace(Object message, Throwable throwable) {
        this.first.trace(message, throwable);
        this.second.trace(message, throwable);
    }

    public final void warn(Object message) {
        this.first.warn(message);
        this.second.warn(message);
    }

    public final void warn(Object message, Throwable throwable) {
        this.first.warn(message, throwable);
        this.second.warn(message, throwable);
    }

    public final void error(Object message) {
        this.first.error(message);
        this.second.error(message);
    }

    public final void error(Object message, Throwable throwable) {
        this.first.error(message, throwable);
        this.second.error(message, throwable);
    }

    public final void debug(Object message) {
        this.first.debug(message);
        this.second.debug(message);
    }

    public final void debug(Object message, Throwable throwable) {
        this.first.debug(message, throwable);
        this.second.debug(message, throwable);
    }

    public final boolean isTraceEnabled() {
        return this.first.isTraceEnabled();
    }

    public final void info(Object message) {
        this.first.info(message);
        this.second.info(message);
    }

    public final void info(Object message, Throwable throwable) {
        this.first.info(message, throwable);
        this.second.info(message, throwable);
    }
}
