/*
 * Gives access to a status sink and accepts a list listener to attach.
 */
package talvatra;

public interface StateHolder {
  void attachListener(final RefreshableList listener);

  StatusSink getDialogs();
}
