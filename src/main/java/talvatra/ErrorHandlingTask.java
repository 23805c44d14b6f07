package talvatra;

/**
 * A dialog pane with OK and Cancel whose OK first runs execute(). When execute() fails, the error
 * is shown through the error reporter and the dialog stays open; otherwise onSuccess() closes it
 * with the OK result. Cancel closes it and keeps nothing.
 */
public abstract class ErrorHandlingTask extends ButtonPanel2 {
  private final ErrorReporter reporter;

  public ErrorHandlingTask(ErrorReporter reporter) {
    Assertions2.notNull(reporter);
    this.reporter = reporter;
  }

  /**
   * Checks the input and applies it; throws to keep the dialog open.
   */
  public abstract void execute() throws OperationException;

  public void refresh() {
    try {
      execute();
    } catch (OperationException e) {
      reporter.report(e);
      return;
    }
    onSuccess();
  }

  public void onSuccess() {
    super.refresh();
  }

}
