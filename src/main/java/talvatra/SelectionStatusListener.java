/*
 * Updates a status bar text from the current selection. It takes either the first selected change
 * entry or the single selected status-tree node, resolves its working-copy file and repository
 * URL, and shows the URL or an unversioned marker. When nothing is found, the status is cleared.
 */
package talvatra;

import java.io.File;

public final class SelectionStatusListener implements ActionHandler3
{
  private final ProjectContext context;
  private final DebugLogConfig statusBar;
  private final UrlFormatter pathFormatter;

  public SelectionStatusListener( final ProjectContext _context, final DebugLogConfig _statusBar,
                                  final UrlFormatter _pathFormatter )
  {
    context = _context;
    statusBar = _statusBar;
    pathFormatter = _pathFormatter;
  }

  public final void handle( final ActionEvent2 _context )
  {
    ActionContext _event;
    File _file;
    RepositoryLocation2 _url;
    // The event must be an ActionContext. A change selection is preferred; otherwise the selection
    // context's single item is used.
    if( ( _event = (ActionContext)_context ).hasSelection() )
    {
      ChangeEntry2 _change;
      if( ( _change = _event.getSelection().first() ) == null )
      {
        _file = null;
        _url = null;
      }
      else
      {
        _file = context.getWorkingCopy().toFile( _change.path );
        _url = _change.getLocation();
      }
    }
    else
    {
      StatusTreeNode _entry;
      if( ( _entry = _event.getSelectionContext().getSingleItem() ) == null )
      {
        _file = null;
        _url = null;
      }
      else
      {
        _file = context.getWorkingCopy().toFile( _entry.path );
        _url = _entry.url;
      }
    }
    // The file is null only when no entry or node was found, so it decides whether anything is
    // shown.
    if( _file == null )
    {
      statusBar.setStatus( "" );
      return;
    }
    StringBuffer _text;
    _text = new StringBuffer();
    // Example: a node without a URL shows "Selected (unversioned)".
    _text.append( "Selected "  ).append( _url != null ? pathFormatter.format( _url ) : "(unversioned)" );
    statusBar.setStatus( _text.toString() );
  }
}
