/*
 * Computes the diff hunks between the two sides of a DualEditorModel and hands them to a
 * HunkMerger. load runs a DiffOperation synchronously and merges what it collected. execute
 * instead queues a task on the CompareThread, which reports back through the update callbacks.
 * Only results from the latest task are applied, and they are applied on the Swing event thread
 * and only if neither editor was modified after the task was queued. When either side is not
 * editable, empty hunks are used instead.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public final class ChangesLoader implements Task2, TreeUpdateListener
{
  private final DualEditorModel model;
  private final Selectable settings;
  private final HunkMerger loader;
  private DiffOperation task;
  private long revisionStamp;
  private long changeStamp;

  public static void load(DualEditorModel model, Selectable settings) throws AbortedException
  {
    if((!model.leftEditable) || (!model.rightEditable))
    {
      HunkMerger.mergeHunks(model,new ArrayList(),new HashMap());
    }
    else
    {
      // The holder collects the task's results, which are merged once execute returns.
      ContextHolder holder = new ContextHolder();
      DiffOperation task = createTask(model,settings,holder);
      task.execute();
      HunkMerger.mergeHunks(model,holder.list,holder.map);
    }
  }

  public ChangesLoader(DiffPanels holder, DualEditorModel model, Selectable settings)
  {
    this.model = model;
    this.settings = settings;
    this.loader = new HunkMerger(model,holder);
  }

  private synchronized void cancelTask()
  {
    if(this.task != null)
    {
      this.task.cancel();
      this.task = null;
    }
  }

  public final synchronized void execute()
  {
    // The previous task is cancelled first, so any late results from it fail the identity check in
    // the callbacks.
    this.cancelTask();

    if((!this.model.leftEditable) || (!this.model.rightEditable))
    {
      Runnable r = new Runnable()
      {
        public final void run()
        {
          ChangesLoader.getLoader(ChangesLoader.this).setHunks(new ArrayList(),null);
        }
      };
      SwingUtilities.invokeLater(r);
    }
    else
    {
      this.task = createTask(this.model,this.settings,this);
      // Modification counts are recorded here so isCurrent can tell whether either editor changed
      // while the task ran.
      this.revisionStamp = this.model.leftEditor.getModificationCount();
      this.changeStamp = this.model.rightEditor.getModificationCount();
      CompareThread.getInstance().enqueue(this.task);
    }
  }

  public final synchronized void onUpdate(final List hunks, DiffOperation active)
  {
    // Results from a task that has been cancelled or replaced are ignored.
    if(this.task != active)
      return;

    Runnable r = new Runnable()
    {
      public final void run()
      {
        // The check is repeated on the event thread, because edits can happen between queueing the
        // runnable and running it.
        if(!ChangesLoader.checkCurrent(ChangesLoader.this))
          return;

        ChangesLoader.getLoader(ChangesLoader.this).setHunks(hunks,null);
      }
    };
    SwingUtilities.invokeLater(r);
  }

  public final synchronized void onUpdateWithProps(final List hunks, final Map props, DiffOperation activeTask)
  {
    if(this.task != activeTask)
      return;

    Runnable r = new Runnable()
    {
      public final void run()
      {
        if(!ChangesLoader.checkCurrent(ChangesLoader.this))
          return;

        ChangesLoader.getLoader(ChangesLoader.this).setHunks(hunks,props);
      }
    };
    SwingUtilities.invokeLater(r);
  }

  private boolean isCurrent()
  {
   return (this.model.leftEditor.getModificationCount() == this.revisionStamp) && (this.model.rightEditor.getModificationCount() == this.changeStamp);
  }

  private static DiffOperation createTask(DualEditorModel model, Selectable settings, TreeUpdateListener changeListener)
  {
    boolean skipEol = settings.isEnabled();
    RepositoryAccess repository = settings.getPanel().strategy;
    DiffOperation task = new DiffOperation(changeListener,model,skipEol,repository);
    return task;
  }

  /**
   * These static accessors let the anonymous runnables reach the private state.
   */
  public static HunkMerger getLoader(ChangesLoader changesLoader)
  {
    return changesLoader.loader;
  }

  public static boolean checkCurrent(ChangesLoader changesLoader)
  {
    return changesLoader.isCurrent();
  }
}
