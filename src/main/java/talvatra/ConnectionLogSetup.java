/*
 * Lets the user turn on a connection log. After a confirmation dialog it opens connection.log in
 * the temp directory and hands that stream to the shared SvnDebugLogger singleton. If the logger
 * already has an output, it only shows a message.
 */
package talvatra;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class ConnectionLogSetup extends BaseAction
{
  private static final MessageLog LOG = LogProvider.getLogger("talvatra.connectionLog");
  private final StatusSink dialogs;

  public static void openConnectionLog( final StatusSink _dialogs )
  {
    FileOutputStream _connectionLog;
    try
    {
      // If the file cannot be opened, the failure is reported through the dialogs and the logger
      // gets no output.
      _connectionLog = new FileOutputStream( TempDirectory.resolve( "connection.log" ) );
    }
    catch( FileNotFoundException _e )
    {
      ErrorReporter2.reportIOError( _e, _dialogs, LOG );
      return;
    }
    SvnDebugLogger.getInstance().setOutput( _connectionLog );
  }

  public ConnectionLogSetup( final StatusSink _dialogs )
  {
    Assertions2.notNull( _dialogs );
    dialogs = _dialogs;
    setName( ConnectionLogTexts.getEnableTitle() );
    setDescription( ConnectionLogTexts.getEnableDescription() );
  }

  public final void perform2()
  {
    boolean _confirmed;
    SvnDebugLogger _logger;
    // A non-null output counts as logging already enabled, so no second file is opened.
    if( ( _logger = SvnDebugLogger.getInstance() ).output != null )
    {
      dialogs.reportMessage( TextWrapper.wrap( ConnectionLogTexts.getAlreadyEnabledMessage(), 80 ),
                              ConnectionLogTexts.getEnableName() );
      return;
    }
    // Texts are wrapped at 80 columns. Nothing is opened unless the user confirms.
    _confirmed = dialogs.matchRecord( TextWrapper.wrap( ConnectionLogTexts.getEnableDetails(), 80 ),
                                        ConnectionLogTexts.getEnableName(),
                                        ConnectionLogTexts.getEnableButtonText(), false );
    if( !_confirmed )
    {
      return;
    }
    openConnectionLog( dialogs );
  }
}
