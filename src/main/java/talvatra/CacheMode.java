/*
 * Defines a fixed set of three cache modes. Each mode pairs a key, returned by toString, with a
 * display label, returned by getName. The constructor is private, so these constants are the only
 * instances and can be compared by identity.
 */
package talvatra;

public final class CacheMode implements Named {

  public static final CacheMode DISABLED = new CacheMode("disable-cache", "Disabled");
  public static final CacheMode UPDATING_ENABLED = new CacheMode("cache-update", "Enabled with updating");
  public static final CacheMode AS_IS_ENABLED = new CacheMode("cache-as-is", "Enabled without updating");

  private final String key;
  private final String label;

  private CacheMode(final String key, final String label) {
    this.key = key;
    this.label = label;
  }

  public final String getName() {
    return label;
  }

  public final String toString() {
    return key;
  }
}
