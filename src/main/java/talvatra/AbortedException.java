package talvatra;

/**
 * Thrown when a running computation, such as a comparison, has been aborted.
 */
public class AbortedException extends Exception {

  public AbortedException() {
  }
}
