package talvatra;

/**
 * run may throw AbortedException, so callers must handle it.
 */
public interface ThrowingAction {
  void run() throws AbortedException;
}
