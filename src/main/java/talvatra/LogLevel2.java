/*
 * Four shared constants stand for the levels, and the private constructor keeps them the only
 * instances. Both log methods switch on the stored number to call the matching MessageLog method,
 * with or without a throwable.
 */
package talvatra;

/**
 * A log level as a value: it sends a message to a MessageLog at that level.
 */
public final class LogLevel2 {
  public static final LogLevel2 trace = new LogLevel2(0);
  public static final LogLevel2 debug = new LogLevel2(1);
  public static final LogLevel2 info = new LogLevel2(2);
  public static final LogLevel2 error = new LogLevel2(4);

  private final int level;

  private LogLevel2(int level) {
    this.level = level;
  }

  public final void log(MessageLog log, Object message) {
    switch (level) {
      case 0: log.trace(message); break;
      case 1: log.debug(message); break;
      case 2: log.info(message); break;
      // The default branch catches every number other than 0, 1 and 2, which among the constants
      // is only error's 4.
      default: log.error(message);
    }
  }

  public final void log(MessageLog log, Object message, Throwable throwable) {
    switch (level) {
      case 0: log.trace(message, throwable); break;
      case 1: log.debug(message, throwable); break;
      case 2: log.info(message, throwable); break;
      default: log.error(message, throwable);
    }
  }
}
