package talvatra;

/**
 * The Stop of a running export: the export checks it before each file.
 */
public final class ExportHandler implements Cancellable {
  private volatile boolean cancelled;

  public void cancel() {
    cancelled = true;
  }

  public boolean isCancelled() {
    return cancelled;
  }
}
