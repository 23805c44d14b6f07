package talvatra;

/**
 * Read and connect timeout for repository connections, in milliseconds. The system property
 * talvatra.http.timeout overrides the default of one hour.
 */
public final class HttpTimeouts {
  private HttpTimeouts() {
  }

  public static long getTimeout() {
    return Long.getLong("talvatra.http.timeout", 3600L * 1000L).longValue();
  }
}
