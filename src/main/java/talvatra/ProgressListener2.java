package talvatra;

/**
 * Interface for reporting progress to a UI.
 */
public interface ProgressListener2 extends TextSink {
  /**
   * The value is passed as given; no range is enforced here.
   */
  void setProgress(double percent);

  /**
   * The message, status and status text all go to accept.
   */
  default void setMessage(String message) {
    accept(message);
  }

  default void setStatus(String status) {
    accept(status);
  }

  default void setStatusText(String status) {
    accept(status);
  }
}
