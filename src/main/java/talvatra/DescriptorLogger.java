/*
 * Singleton that writes the message of a ConfigException at info level to the 'q.description.xml'
 * logger, which is obtained once when the class loads.
 */
package talvatra;

public final class DescriptorLogger {
  private static final MessageLog LOG = LogProvider.getLogger("q.description.xml");

  private static DescriptorLogger INSTANCE = new DescriptorLogger();

  public static DescriptorLogger getInstance() {
    return INSTANCE;
  }

  private DescriptorLogger() {
  }

  public final void logError(final ConfigException e) {
    LOG.info(e.getMessage());
  }
}
