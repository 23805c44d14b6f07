package talvatra;

/**
 * run may throw DefaultPanel, so callers must handle it.
 */
public interface ThrowingAction {
  void run() throws DefaultPanel;
}
