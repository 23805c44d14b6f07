package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

/**
 * This is a convenience implementation of the {@link Operation} interface, that runs the
 * task on each item of a list. Subclasses must only override the method
 * {@link #processItem(ChangeEntry2, talvatra.WorkingCopyRoot, talvatra.ClientFactory)} handling the single item in the list.
 */
public abstract class RecursiveOperation implements Operation
{

  private final List items;
  private final String pattern;

  /**
   * Constructs a new RecursiveOperation.
   *
   * @param items the items on which the subclass overriding the  {@link #processItem(ChangeEntry2, talvatra.WorkingCopyRoot, talvatra.ClientFactory)}
   *              should be invoked
   * @param progressPattern a MessageFormat pattern used to create the message to show in the progress dialog:
   *                        It contains the string form of the referenced item as the argument {0}
   */
  public RecursiveOperation(List items, String progressPattern)
  {
    // The list is copied, so later changes by the caller do not affect the run. A null list throws
    // NullPointerException here.
    this.items = new ArrayList(items);
    // The ellipsis is appended once, here, so the progress pattern is passed ready-made to each
    // run.
    this.pattern = UiStrings.appendSpacedEllipsis(progressPattern);
  }

  /**
   * Runs {@link #processItem(ChangeEntry2, talvatra.WorkingCopyRoot, talvatra.ClientFactory)} on every item in the list.
   *
   * @param resolver       the path resolver (e.g. the working copy)
   * @param factory        the Subversion client factory
   * @param progressListener the progress dialog
   * @param cancelToken  the token to check for cancellation
   * @throws org.tmatesoft.svn.core.SVNException if anything goes wrong in processItem()
   */
  public final void run3(WorkingCopyRoot resolver, ClientFactory factory, ProgressListener2 progressListener, CancelToken cancelToken)
          throws SVNException
  {
    // The iterator reports each item to the progress listener using the pattern, with the item as
    // argument {0}.
    Iterator iterator = new ProgressIterator(items, progressListener, pattern);
    while (iterator.hasNext())
    {
      // Every item must be a ChangeEntry2, or the cast throws ClassCastException.
      ChangeEntry2 node = (ChangeEntry2) iterator.next();
      // An exception from one item ends the loop, and the remaining items are not processed.
      processItem(node, resolver, factory);
    }
  }

  /**
   * Processes the given item.
   *
   * @param item the ChangeEntry2 to process
   * @param resolver the path resolver (e.g. the working copy)
   * @param factory the Subversion client factory
   * @throws org.tmatesoft.svn.core.SVNException if an error occurs
   */
  public abstract void processItem(ChangeEntry2 item, WorkingCopyRoot resolver, ClientFactory factory)
          throws SVNException;

}
