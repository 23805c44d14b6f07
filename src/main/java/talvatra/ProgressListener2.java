package talvatra;

/**
 * Interface for reporting progress to a UI.
 */
public interface ProgressListener2 extends TextSink {
  /**
   * The value is passed as given; no range is enforced here.
   */
  void setProgress(double percent);
}
