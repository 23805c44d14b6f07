/*
 * Warning, info and debug callbacks become trace lines reporting a task as scheduled, started and
 * completed. Errors are logged as warnings together with their cause.
 */
package talvatra;

/**
 * Logs task progress together with the URL of the owner's target.
 */
public final class TaskProgressLogger extends FilteredLogListener {

  private static final MessageLog log = LogProvider.getLogger("talvatra.tmate");

  public static void register(LayoutTreePanel pane, OperationRunner runner) {
    runner.addListener(new TaskProgressLogger(pane));
  }

  private TaskProgressLogger(LayoutTreePanel _owner) {
    super(_owner);
  }

  public final void onWarning(String text) {
    log.trace(appendUrl("Task '" + StringUtils.emptyToEmpty(text) + "' scheduled"));
  }

  public final void onInfo(String text) {
    log.trace(appendUrl("Task '" + StringUtils.emptyToEmpty(text) + "' started"));
  }

  public final void onDebug(String text) {
    log.trace(appendUrl("Task '" + StringUtils.emptyToEmpty(text) + "' completed"));
  }

  public final void onError(String text, Throwable cause) {
    log.warn(appendUrl(StringUtils.emptyToEmpty(text)), cause);
  }

  private String appendUrl(String text) {
    // Without a target, the URL prints as null, e.g. "Task 'x' started (null)".
    RepositoryLocation2 url = (super.owner.target != null ? super.owner.target.from : null);
    return text + " (" + url + ")";
  }
}
