/*
 * Revert command for a revision tree node. It is enabled only when the node has children. When
 * run, it gathers the non-null change entries of those children, asks the user to confirm, and
 * then hands a revert job to the job runner. The job is built against the host frame's document
 * and carries a refresh runnable for the same node.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DispatchingAction extends BaseCommand2
{
  private final HostFrame repository;
  private final StatusSink settings;
  private final Tagged jobRunner;

  public DispatchingAction( final HostFrame _repository, final StatusSink _settings, final Tagged _jobRunner )
  {
    Assertions2.notNull( _repository );
    Assertions2.notNull( _settings );
    Assertions2.notNull( _jobRunner );
    repository = _repository;
    settings = _settings;
    jobRunner = _jobRunner;
    setName( RevertStrings.getTitle() );
    setIcon( Icons.getRevertIcon() );
    setDescription( RevertStrings.getDescription() );
  }

  private static boolean hasItems( final RevisionTreeNode2 _node )
  {
    if( _node.getChildren().size() > 0 )
    {
      return true;
    }
    return false;
  }

  private void dispatchUpdate( final RevisionTreeNode2 _treeNode )
  {
    List _children;
    _children = _treeNode.getChildren();
    // This precondition matches isEnabled: the node must have at least one child.
    Assertions2.isTrue( _children.size() > 0 );
    List _targetEntries;
    _targetEntries = new ArrayList();
    for( Iterator _iterator = _children.iterator(); _iterator.hasNext(); )
    {
      ItemComparison _comparison;
      ChangeEntry2 _entry;
      // Each child must be an ItemComparison. Children whose pair has no
      // location are skipped.
      if( ( _entry = ( _comparison = (ItemComparison)_iterator.next() ).pair.location ) != null )
      {
        _targetEntries.add( _entry );
      }
    }
    // If no child has a location there is nothing to revert, so the user is not asked.
    if( _targetEntries.isEmpty() )
    {
      return;
    }
    boolean _confirmed;
    // Confirmation comes before the job is created; declining ends the command with nothing
    // queued.
    _confirmed = settings.matchRecord( RevertStrings.getConfirmMessage(), RevertStrings.getName(),
                                          RevertStrings.getLabel(), true );
    if( !_confirmed )
    {
      return;
    }
    RefreshRunnable _refresh;
    _refresh = new RefreshRunnable( _treeNode );
    OperationTask _task;
    // RefreshRunnable wraps the same node that was acted on. The fourth argument is passed as
    // null.
    _task = OperationTask.createJob( repository.getDocument(), new RevertTask( _targetEntries ),
                                      RevertTask.revertLabel(), null, _refresh );
    jobRunner.visit( _task );
  }

  public final void perform( final ActionEvent2 _context )
  {
    // The context must be a RevisionTreeNode2; any other type fails with a ClassCastException.
    dispatchUpdate( (RevisionTreeNode2)_context );
  }

  public final boolean isEnabled( final ActionEvent2 _context )
  {
    return hasItems( (RevisionTreeNode2)_context );
  }
}
