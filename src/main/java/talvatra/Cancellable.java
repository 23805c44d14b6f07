package talvatra;

/**
 * Stops a running operation when its Stop button is pressed.
 */
public interface Cancellable {
  void cancel();
}
