/*
 * Conflict-solving command bound to F with the platform accelerator modifier. It is enabled only
 * when the state holds a single item and that item is in CONFLICT status. Dispatch builds a
 * ConflictSolverTask for that item from the host frame and the SVN environment and options in
 * settings, then installs it on the target project.
 */
package talvatra;

import java.awt.event.KeyEvent;

public final class ExportAction2 extends SelectionHandler {
  private final HostFrame model;

  private final ContextProvider settings;

  public ExportAction2(HostFrame model, ContextProvider settings) {
    Assertions2.notNull(model);
    Assertions2.notNull(settings);

    this.model = model;
    this.settings = settings;

    setName(ConflictSolverInfo.getTitle());
    setDescription(ConflictSolverInfo.getDescription());

    setKeyStrokeCodes(KeyEvent.VK_F, Accelerators.acceleratorModifier);
  }

  public final boolean matchItem(SelectionState2 state,
      SelectionState selection) {
    if (state.isSingle() && state.isOnly(StatusKind.CONFLICT)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * The selection-based path does nothing; only dispatchItem starts work.
   */
  public final void dispatchValue(ActionContext state, SelectionState selection) {
  }

  public final void dispatchItem(ActionContext state, SelectionState2 selection) {
    ProjectContext project;
    ConflictSolverTask processor;

    project = state.target;

    processor = new ConflictSolverTask(selection.first(), model,
        settings.getSvnEnvironment(), settings.getOptions());

    ExportTask.install(project, processor);
  }
}
