package talvatra;

/**
 * Read and connect timeout for repository connections, in milliseconds: one hour.
 */
public final class HttpTimeouts {
  private HttpTimeouts() {
  }

  public static long getTimeout() {
    return 3600L * 1000L;
  }
}
