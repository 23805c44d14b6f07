/*
 * MessageLog backed by a log4j Category, with each method logging one priority above its name:
 * trace at DEBUG, debug at INFO, info at WARN, warn at ERROR and error at FATAL.
 */
package talvatra;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public final class Log4jLogger implements MessageLog {
    private final Category category;

    public Log4jLogger(Category category) {
        Assertions2.notNull(category);
        this.category = category;
    }

    public final boolean isTraceEnabled() {
        // Checks DEBUG, the priority trace logs at, so callers can skip building trace messages.
        return category.isEnabledFor(Priority.DEBUG);
    }

    public final void trace(Object message) {
        category.log(Priority.DEBUG, message);
    }

    public final void trace(Object message, Throwable throwable) {
        category.log(Priority.DEBUG, message, throwable);
    }

    public final void debug(Object message) {
        category.log(Priority.INFO, message);
    }

    public final void debug(Object message, Throwable throwable) {
        category.log(Priority.INFO, message, throwable);
    }

    public final void info(Object message) {
        category.log(Priority.WARN, message);
    }

    public final void info(Object message, Throwable throwable) {
        category.log(Priority.WARN, message, throwable);
    }

    public final void warn(Object message) {
        category.log(Priority.ERROR, message);
    }

    public final void warn(Object message, Throwable throwable) {
        category.log(Priority.ERROR, message, throwable);
    }

    public final void error(Object message) {
        category.log(Priority.FATAL, message);
    }

    public final void error(Object message, Throwable throwable) {
        category.log(Priority.FATAL, message, throwable);
    }

}
