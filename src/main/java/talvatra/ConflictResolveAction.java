/*
 * Runs the resolve command in the way that suits the current selection. With no selection it calls
 * runWithHandler; otherwise only the first selected entry's status kind decides the route:
 * unchanged, unversioned or added entries go to runWithAction, a conflicted entry gets a
 * ConflictSolverTask installed on the document, and any other kind opens compare windows.
 */
package talvatra;

public final class ConflictResolveAction extends BaseAction
{
  private final HostFrame view;
  private final ModelProvider2 resolver;
  private final SettingsOptions settings;
  private final ContextProvider context;

  public ConflictResolveAction(HostFrame view, ModelProvider2 resolver, SettingsOptions settings, ContextProvider context)
  {
    this.view = view;
    this.resolver = resolver;
    this.settings = settings;
    this.context = context;
  }

  public void perform2()
  {
    final ActionContext actionContext = view.getDocument().getActionContext();
    if (!actionContext.hasSelection())
    {
      LocalChangesAction.runWithHandler(actionContext, resolver);
      return;
    }
    final SelectionState2 selection = actionContext.getSelection();
    final ChangeEntry2 entry = selection.first();
    // A selection with no first entry does nothing.
    if (entry == null)
    {
      return;
    }
    if (isMergeKind(entry))
    {
      LocalChangesAction.runWithAction(actionContext, resolver, view);
    }
    else if (isEditKind(entry))
    {
      ConflictSolverTask task = new ConflictSolverTask(entry, view, context.getSvnEnvironment(), context.getOptions());
      ExportTask.install(view.getDocument(), task);
    }
    else
    {
      // Unlike the two branches above, this one acts on every selected item, not only the first.
      OpenCompareTask.openAll(selection.items, view, settings.getFileCompareSettings(),
                              settings.getOptions(), null, view.getDocument().getLogContext());
    }
  }

  private static boolean isMergeKind(ChangeEntry2 entry)
  {
    if (entry.kind == StatusKind.UNCHANGED || entry.kind == StatusKind.UNVERSIONED || entry.kind == StatusKind.ADDED)
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  private static boolean isEditKind(ChangeEntry2 entry)
  {
    if (entry.kind == StatusKind.CONFLICT)
    {
      return true;
    }

    return false;
  }
}
