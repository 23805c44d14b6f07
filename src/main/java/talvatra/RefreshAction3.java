package talvatra;

/**
 * Refresh of a change report: runs the task that made the report again on the report's queue;
 * the task hands the new report to the window.
 */
public final class RefreshAction3 extends BaseCommand2 {
  private final RepositoryTask task;
  private final Tagged queue;

  public RefreshAction3(RepositoryTask task, Tagged queue) {
    Assertions2.notNull(task);
    Assertions2.notNull(queue);
    this.task = task;
    this.queue = queue;
    setName("Refresh");
    setIcon(Icons.getRefreshIcon());
    setDescription("Build the report again.");
  }

  public final void perform(ActionEvent2 context) {
    queue.visit(task);
  }

  public final boolean isEnabled(ActionEvent2 context) {
    return true;
  }
}
