package talvatra;

/**
 * Progress listener that discards messages and progress values.
 */
public final class NullProgress implements ProgressListener2 {
  public void accept(String text) {
  }

  public void setProgress(double percent) {
  }
}
