package talvatra;

/**
 * Returns the same logger for every category.
 */
public final class DefaultLoggerProvider implements LoggerProvider {
  private final MessageLog logger;

  public DefaultLoggerProvider() {
    this.logger = new ConsoleLogger();
  }

  /**
   * Returns the logger for a specified category.
   */
  public final MessageLog getLogger(final String category) {
    // The category is ignored; every caller shares the one console logger.
    return logger;
  }
}
