package talvatra;

/**
 * Told after the conflict solver has saved the merged file and closed.
 */
public interface SaveCallback {
  /**
   * @param unresolved whether conflicts were left unresolved
   */
  void handle(boolean unresolved);
}
