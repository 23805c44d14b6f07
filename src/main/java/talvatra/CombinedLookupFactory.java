/*
 * For each category, asks both wrapped providers for a logger and returns a new TeeLogger over the
 * two.
 */
package talvatra;

public final class CombinedLookupFactory implements LoggerProvider {
  private final LoggerProvider first;
  private final LoggerProvider second;

  public CombinedLookupFactory(LoggerProvider first, LoggerProvider second) {
    this.first = first;
    this.second = second;
  }

  public MessageLog getLogger(final String category) {
    return new TeeLogger(this.first.getLogger(category), this.second.getLogger(category));
  }
}
