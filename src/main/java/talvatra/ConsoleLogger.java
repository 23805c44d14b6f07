/*
 * MessageLog that prints debug and info to standard output and warn and error to standard error,
 * each followed by the throwable's stack trace on the same stream when one is given. Trace calls
 * print nothing and isTraceEnabled reports false. The printing methods synchronize on the logger,
 * so one call's message and trace are not split by another call on this instance.
 */
package talvatra;

public final class ConsoleLogger implements MessageLog {
    public final boolean isTraceEnabled() {
        return false;
    }

    public final void trace(Object message) {
    }

    public final void trace(Object message, Throwable otherwise) {
    }

    public final synchronized void debug(Object message) {
        System.out.println(message);
    }

    public final synchronized void debug(Object message, Throwable e) {
        System.out.println(message);
        e.printStackTrace(System.out);
    }

    public final synchronized void info(Object message) {
        System.out.println(message);
    }

    public final synchronized void info(Object message, Throwable e) {
        System.out.println(message);
        e.printStackTrace(System.out);
    }

    public final synchronized void warn(Object message) {
        System.err.println(message);
    }

    public final synchronized void warn(Object message, Throwable e) {
        System.err.println(message);
        e.printStackTrace(System.err);
    }

    public final synchronized void error(Object message) {
        System.err.println(message);
    }

    public final synchronized void error(Object message, Throwable e) {
        System.err.println(message);
        e.printStackTrace(System.err);
    }
}
