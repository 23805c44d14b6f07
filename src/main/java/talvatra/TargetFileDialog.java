/*
 * Target chooser for a file move or copy: bindSource records the source change entry, perform
 * rejects a target equal to the source, createTask turns the choice into an operation built by the
 * subclass, and cleanup drops the source.
 */
package talvatra;

public abstract class TargetFileDialog extends TargetSelectionPanel
{
  public abstract MoveOrCopyAction createOperation( ChangeEntry2 context, NodeLocator targetContext, boolean forced );

  public TargetFileDialog( ProjectContext ot, String s, String s1, boolean z )
  {
    super( ot, s, OperationTexts.getFileNameLabel(), s1, z );
  }

  /**
   * Rejects a target whose path and revision give the same NodeLocator as the current one. No
   * other check is made here.
   */
  public final void perform( StatusTreeNode node, String revision, SelectAllTextField combo ) throws ValidationException
  {
    NodeLocator current = this.context.locator;
    NodeLocator selected;
    if( ( selected = NodeLocator.locate( node.path2, revision ) ).equals( current ) )
    {
      throw new ValidationException( combo, "Please select a different file." );
    }
  }

  /**
   * Builds the same NodeLocator as perform but makes no equality check of its own.
   */
  public final BackgroundTask createTask( StatusTreeNode node, String revision, boolean forced )
  {
    NodeLocator selected = NodeLocator.locate( node.path2, revision );
    return createOperation( this.context, selected, forced );
  }

  /**
   * The source entry is cleared after the base cleanup so the dialog keeps no hold on it.
   */
  public final void cleanup()
  {
    super.cleanup();
    this.context = null;
  }

  /**
   * Must run before perform and createTask, which both read the stored context.
   */
  public final void bindSource( FileStatusInfo y, ChangeEntry2 commandContext )
  {
    this.context = commandContext;
    selectEntry( y, (CommandTarget)commandContext );
  }

  private ChangeEntry2 context;
}
