package talvatra;

/**
 * A dialog pane of a project command. Before each showing it is told whether the command runs
 * on a folder (a tree selection without selected files) or on selected files.
 */
public abstract class SelectedFileHandler extends ErrorHandlingTask {
  public final ProjectContext context;

  public abstract void onSelectionChanged(boolean folderSelected);

  public SelectedFileHandler(ProjectContext context) {
    super(new ErrorReporter());
    Assertions2.notNull(context);
    this.context = context;
  }

  public void resetResult() {
    super.resetResult();
    ActionContext selection = context.getActionContext();
    onSelectionChanged(selection == null || !selection.hasSelection());
  }
}
