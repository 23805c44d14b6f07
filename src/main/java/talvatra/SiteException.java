package talvatra;

/**
 * The help content could not be read.
 */
public final class SiteException extends Exception {
  public SiteException(Throwable cause) {
    super(cause.getMessage(), cause);
  }
}
