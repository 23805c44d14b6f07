package talvatra;

/**
 * Makes the log query of one log-cache configuration.
 */
public abstract class KeyedCache {
  public abstract HistoryQuery create(Configuration configuration);
}
