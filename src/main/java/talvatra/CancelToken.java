package talvatra;

/**
 * Receives the Cancellable of a running operation, so that Stop can reach it.
 */
public interface CancelToken {
  void register(Cancellable cancellable);
}
