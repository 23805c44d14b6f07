/*
 * Wizard page wrapping a SelectionPanel; its selected keys are handed to the dialog context, and
 * updates from other threads are moved onto the Swing event thread.
 */
package talvatra;

import java.util.Collections;
import java.util.Set;

import javax.swing.JComponent;

public final class ListViewPanel extends AbstractPage
{
  public ListViewPanel()
  {
    super( CommitLabels.smartMoveTitle() );
  }

  public final JComponent getPanel()
  {
    return this.table.component;
  }

  /**
   * Expects the context to be an ExcludeListBase and registers the table's current selection with
   * it.
   */
  public final void addListener( final DialogContext sm )
  {
    ((ExcludeListBase)sm).register( this.table.getSelectedKeys() );
  }

  public final boolean isSelected()
  {
    return this.table.hasSelection();
  }

  /**
   * The change is queued onto the event dispatch thread, so callers may be worker threads; keys is
   * read only when the Runnable runs.
   */
  public final void updateItems( final Set keys )
  {
    SwingUtils.runOnEdt( new Runnable()
    {
      public final void run()
      {
        ListViewPanel.this.table.setSelectedKeys( keys );
      }
    }
    );
  }

  /**
   * Clears the selection at once, on the caller's thread.
   */
  public final void reset()
  {
    this.table.setSelectedKeys( Collections.EMPTY_SET );
  }

  private final SelectionPanel table = new SelectionPanel( 300 );
}
