/*
 * Refreshes a project's status view when its window is activated. install adds a window listener
 * that registers the trigger with the shared WindowActivationTracker while the window is open and
 * removes it on close. When RefreshWatcher.isNativeAvailable() is true, onActivated refreshes only
 * the directories RefreshWatcher collects, queuing that on the log context while the repository
 * context has changes. Otherwise it installs one full reload or status update, and refreshPending
 * blocks a second one until the first finishes.
 */
package talvatra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import org.tmatesoft.svn.core.SVNException;

public final class ProjectRefreshTrigger extends WindowActivationListener
{
  private final HostFrame view;
  private final ContextProvider context;
  /**
   * Set before a full refresh is installed and cleared in the finally block of the wrapping
   * operation.
   */
  private boolean refreshPending;

  public static void install(HostFrame view, final ContextProvider context)
  {
    final ProjectRefreshTrigger trigger = new ProjectRefreshTrigger(view, context);
    WindowListener projectTriggerInstaller = new WindowAdapter()
    {
      public void windowOpened(WindowEvent e)
      {
        // Registration lasts only from window open to window close, so a closed window's trigger
        // stops getting activation events.
        WindowActivationTracker.getInstance().addListener(trigger);
      }

      public void windowClosed(WindowEvent e)
      {
        WindowActivationTracker.getInstance().removeListener(trigger);
      }
    };
    view.getWindow().addWindowListener(projectTriggerInstaller);
  }

  private ProjectRefreshTrigger(HostFrame view, ContextProvider context)
  {
    super(view, RefreshWatcher.getInstance());
    this.view = view;
    this.context = context;
  }

  public DeactivationPolicy getRefreshType()
  {
    return context.getSvnProvider().getFrameActivationType();
  }

  public boolean needsActivationDelay()
  {
    return view.getDocument().getRepositoryContext().hasChanges();
  }

  public void onActivated()
  {
    final FileStatusInfo info = view.getDocument().getNavigatorView();
    // Without a navigator view there is nothing to refresh.
    if (info == null)
    {
      return;
    }
    if (RefreshWatcher.isNativeAvailable())
    {
      if (needsActivationDelay())
      {
        // Queued on the project's task queue instead of running immediately.
        view.getDocument().getLogContext().visit(new RevisionProcessor()
        {
          public void process(ProgressListener2 progress, CancelToken cancel)
          {
            refreshTargets(info);
          }
        });
        log.trace("Project view not ready, refresh scheduled later");
      }
      else
      {
        refreshTargets(info);
      }
    }
    else
    {
      refreshAll();
    }
  }

  private void refreshTargets(FileStatusInfo info)
  {
    final PendingChangeSet p1 = RefreshWatcher.getInstance().collectCancellations(info);
    // A null or empty change set installs nothing and is only traced.
    if (p1 != null && !p1.isEmpty())
    {
      final Operation et = ProjectLoader.createForPaths(view, p1);
      ExportTask.install(view.getDocument(), et);
    }
    else
    {
      log.trace("Refresh triggered, but no directories to refresh.");
    }
  }

  private void refreshAll()
  {
    if (refreshPending)
    {
      return;
    }
    // Set before installing, so activations that arrive while the operation is queued or running
    // return early.
    refreshPending = true;
    final FileStatusInfo info = view.getDocument().getNavigatorView();
    final Operation operation;
    // A changed view gets a full project reload; otherwise only the status tree is updated.
    if (info.changed)
    {
      operation = ProjectLoader.createForReloadAll(view);
    }
    else
    {
      operation = StatusTreeUpdater.createOperation(context.getSvnProvider(), view);
    }
    final Operation refresh = new Operation()
    {
      public void run3(WorkingCopyRoot root, ClientFactory factory, ProgressListener2 progress, CancelToken cancel) throws SVNException, OperationException
      {
        try
        {
          operation.run3(root, factory, progress, cancel);
        }
        finally
        {
          // Cleared in finally so a failed refresh does not block all later ones.
          refreshPending = false;
        }
      }
    };
    ExportTask.install(view.getDocument(), refresh);
  }
}
