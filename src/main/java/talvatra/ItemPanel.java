/*
 * Choice panel that shows and edits repository mappings by delegating to a RepositoryMappingPanel
 * whose message dialogs are parented on this panel.
 */
package talvatra;

import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;

public final class ItemPanel extends BaseChoicePanel
{
  public ItemPanel( RepositoryHolder settings, CommandContext project, RepositoryProfiles listener )
  {
    this.delegate = new RepositoryMappingPanel( settings, project, listener, new MessageDialogs( this ) );

    this.title = ExternalsStrings.getRawTitle();
    // Called last, so delegate and title are already set when the base initialisation runs.
    initOnce();
  }

  public final JComponent buildContent()
  {
    return this.delegate.createComponent();
  }

  public final void setItems( List list )
  {
    this.delegate.setMappings( list );
  }

  /**
   * Returns the mappings currently held by the delegate.
   */
  public final Collection getRevisionFormatter()
  {
    return this.delegate.getMappings();
  }

  private final RepositoryMappingPanel delegate;
}
