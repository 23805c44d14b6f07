package talvatra;

/**
 * The Preferences action of a compare window: edits the window's copy of its settings, and the
 * task applies them to the view.
 */
public final class CompareOperation extends BaseAction {
  private final Task task;
  private final TaskRunner runner;
  private final MenuItemProvider editor;
  private final ErrorReporter errorReporter;
  private final StatusSink sink;

  public CompareOperation(Task task, TaskRunner runner, MenuItemProvider editor, ErrorReporter errorReporter, StatusSink sink) {
    super(PreferencesLabels2.getLocalizedPreferencesName());
    Assertions2.notNull(task);
    Assertions2.notNull(runner);
    Assertions2.notNull(editor);
    Assertions2.notNull(sink);
    this.task = task;
    this.runner = runner;
    this.editor = editor;
    this.errorReporter = errorReporter;
    this.sink = sink;
  }

  public final void perform2() {
    if (sink.accept(new UpdateCheckPanel(runner, editor, errorReporter))) {
      task.run();
    }
  }
}
