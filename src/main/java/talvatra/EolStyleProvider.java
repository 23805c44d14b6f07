/*
 * Action handler that applies when the selection is in the isAllMode3 state. It then starts an
 * EolStyleChanger task on the target project with a default change notifier named Get EOL Style;
 * dispatchValue does nothing.
 */
package talvatra;

/**
 * Selection handler that starts the "Get EOL Style" operation.
 */
public final class EolStyleProvider extends SelectionHandler {
  public EolStyleProvider(StatusSink statusSink) {
    Assertions2.notNull(statusSink);

    this.eolStyleSource = statusSink;

    setName(EolStyles.localizedTitle());
    setDescription(EolStyles.description());
  }

  public boolean matchItem(SelectionState2 selectionState, SelectionState selectionState2) {
    return selectionState.isAllMode3();
  }

  public void dispatchValue(ActionContext actionContext, SelectionState s) {
  }

  public void dispatchItem(ActionContext actionContext, SelectionState2 selectionState) {
    // The LineEndingPanel is made on the first dispatch and reused for later ones, so one instance
    // serves every run.
    if (lineEndingPanel == null) {
      lineEndingPanel = new LineEndingPanel();
    }

    ProjectContext projectContext = actionContext.target;

    OperationTask.start(projectContext, new EolStyleChanger(eolStyleSource, lineEndingPanel, selectionState, projectContext),
                              ChangeNotifier.createDefault("Get EOL Style"));
  }

  private final StatusSink eolStyleSource;
  private LineEndingPanel lineEndingPanel;
}
