package talvatra;

/**
 * Logging sink with trace, debug, info, warn and error levels, each taking a message with an
 * optional throwable. isTraceEnabled lets callers check before building trace messages.
 */
public interface MessageLog {

  boolean isTraceEnabled();

  void trace(Object message);

  void trace(Object message, Throwable exception);

  void debug(Object message);

  void debug(Object message, Throwable exception);

  void info(Object message);

  void info(Object message, Throwable exception);

  void warn(Object message);

  void warn(Object message, Throwable exception);

  void error(Object message);

  void error(Object message, Throwable exception);
}
