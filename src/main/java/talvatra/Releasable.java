package talvatra;

/**
 * Captures a view's state when created; restore brings the view back to it after its rows were
 * replaced.
 */
public interface Releasable {
  void restore();
}
