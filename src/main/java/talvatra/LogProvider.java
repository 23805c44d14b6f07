package talvatra;

/**
 * Entry point for the logging for the whole TalvaTra project.
 */
public final class LogProvider {
  /**
   * Cached provider instance.
   */
  private static LoggerProvider provider;

  /**
   * Sets a new provider for the logging.
   *
   * @param provider The logger provider instance
   */
  public static synchronized void setProvider(final LoggerProvider provider) {
    LogProvider.provider = provider;
  }

  /**
   * Returns a logger from the current provider.
   *
   * @param loggerId ID of the logger
   * @return logger instance
   */
  public static MessageLog getLogger(final String loggerId) {
    // Creates the default provider on first use. setProvider affects only later getLogger calls.
    return ensureProvider().getLogger(loggerId);
  }

  /**
   * Returns the provider, ensuring a default provider is created if no custom provider has been set.
   *
   * @return provider instance
   */
  private static synchronized LoggerProvider ensureProvider() {
    if (provider == null) {
      provider = new DefaultLoggerProvider();
    }

    return provider;
  }
}
