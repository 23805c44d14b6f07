/*
 * Fetches a release list from a URL, picks the entries for the app's update channel, and decides
 * whether to offer a newer release and which info entries to show. The fetch and parse run on the
 * calling thread; the decision and all updates to the shared UpdateCheckSettings run later on the
 * Swing event thread. Reminder state in the settings stops the same release from being offered
 * again too soon, and knownLatestInfo keeps already shown info entries from reappearing.
 */
package talvatra;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public final class UpdateChecker implements RevisionProcessor
{
  private static final DateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd" );
  private final URL url;
  private final AppInfo settings;
  /**
   * When true, fetch failures and "no newer version" are reported to the messenger and the
   * reminder suppression is skipped.
   */
  private final boolean quiet;
  private final StatusSink messenger;
  private final UpdateCheckSettings updateState;

  public UpdateChecker( URL url, AppInfo settings, boolean quiet, StatusSink messenger, UpdateCheckSettings updateState )
  {
    this.url = url;
    this.settings = settings;
    this.quiet = quiet;
    this.messenger = messenger;
    this.updateState = updateState;
  }

  /**
   * An IOException is shown to the user only when quiet is set and a messenger exists; a parse
   * failure is only logged. With no usable versions nothing else happens and the settings are left
   * untouched.
   */
  public final void process( ProgressListener2 listener, CancelToken cancelToken )
  {
    ValueHolder document;
    try
    {
      document = fetchDocument( url );
    }
    catch( IOException e )
    {
      log.warn( e.getMessage(), e );
      if( quiet && messenger != null )
      {
        String message = "Update check failed because of following reason:\n" + e.getClass().getName() + ": " + e.getMessage();
        messenger.reportMessage( message, "Update Check" );
      }
      return;
    }
    catch( SourceException o )
    {
      log.warn( o.getMessage(), o );
      return;
    }

    final List versions;
    if( (versions = collectVersions( document, settings.getUpdateChannel() ) ).isEmpty() )
    {
      return;
    }

    SwingUtilities.invokeLater( new Runnable()
    {
      public final void run()
      {
        ReleaseInfo release;
        // An offer needs a newest release, that it is not the running build, and either quiet or
        // no active reminder delay for it.
        if( ( release = selectNewest( versions, settings ) ) != null && !isUpToDate( settings, release ) && ( quiet || !isSuppressed( release, updateState ) ) )
        {
          log.debug( "Newer version " + release.version + " found." );
          updateState.knownLatestVersion = release.releaseDate;
          // The remind delay is 1000*60*60*24*10 = 864,000,000 ms, ten days, and the next check
          // comes after 86,400,000 ms, one day; both products still fit in an int.
          updateState.knownLatestVersionNextRemindTime = new Date( new Date().getTime() + 1000 * 60 * 60 * 24 * 10 );
          updateState.nextCheckTime = new Date( new Date().getTime() + 1000 * 60 * 60 * 24 );
          notifyNewVersion( release, true );
        }
        else
        {
          log.debug( "No newer version found." );
          if( quiet )
          {
            messenger.addEntry( "No newer version found.", UpdateCheckStrings.checkForUpdatesTitle() );
          }
        }

        final List list;
        // selectRecent uses knownLatestInfo as it was before this loop; the loop then raises it to
        // the newest date shown, so those entries are not shown again.
        for( Iterator iterator = ( list = selectRecent( versions, updateState.knownLatestInfo, settings ) ).iterator(); iterator.hasNext(); )
        {
          ReleaseInfo info = (ReleaseInfo)iterator.next();
          if( updateState.knownLatestInfo == null || updateState.knownLatestInfo.before( info.releaseDate ) )
          {
            updateState.knownLatestInfo = info.releaseDate;
          }
          log.debug( "New info " + info + " found." );
          notifyNewVersion( info, false );
        }
      }
    }
    );
  }

  /**
   * z marks a real release offer. Only then, and only when not quiet, does the dialog get true and
   * updateState.enabled become the negation of dialog.isReady().
   */
  private void notifyNewVersion( ReleaseInfo release, boolean z )
  {
    NewVersionDialog dialog;
    messenger.accept( dialog = new NewVersionDialog( settings.getAppName(), !quiet && z, release ) );
    if( !quiet && z )
    {
      updateState.enabled = !dialog.isReady();
    }
  }

  /**
   * Returns false with no recorded version or remind time, or when the release is newer than the
   * recorded one; otherwise the release stays suppressed until the remind time has passed.
   */
  private static boolean isSuppressed( ReleaseInfo release, UpdateCheckSettings state )
  {
    if( state.knownLatestVersion == null || state.knownLatestVersionNextRemindTime == null )
    {
      return false;
    }

    if( release.releaseDate.after( state.knownLatestVersion ) )
    {
      return false;
    }

    if( !new Date().after( state.knownLatestVersionNextRemindTime ) )
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Up to date means the same version string, or a release date not after the build date.
   */
  private static boolean isUpToDate( AppInfo my, ReleaseInfo release )
  {
    if( Comparisons.equalsNullSafe( release.version, my.getVersion() ) )
    {
      return true;
    }

    if( !release.releaseDate.after( my.getBuildDate() ) )
    {
      return true;
    }

    return false;
  }

  /**
   * Skips entries flagged prerelease and those not after the build date, then keeps the latest
   * date; on equal dates the first one found stays.
   */
  private static ReleaseInfo selectNewest( List list, AppInfo my )
  {
    ReleaseInfo release = null;

    for( Iterator iterator = list.iterator(); iterator.hasNext(); )
    {
      ReleaseInfo candidate;

      if( !( candidate = (ReleaseInfo)iterator.next() ).prerelease && candidate.releaseDate.after( my.getBuildDate() ) )
      {
        if( release == null || candidate.releaseDate.after( release.releaseDate ) )
        {
          release = candidate;
        }
      }
    }

    return release;
  }

  private static List selectRecent( List list, Date date, AppInfo my )
  {
    List list1 = new ArrayList();
    for( Iterator iterator = list.iterator(); iterator.hasNext(); )
    {
      ReleaseInfo release;
      // The window reaches back 1000*60*60*24*4 = 345,600,000 ms, four days, before the build
      // date, and a given date narrows it to entries after that date.
      if( ( release = (ReleaseInfo)iterator.next() ).prerelease && release.releaseDate.after( new Date( my.getBuildDate().getTime() - 1000 * 60 * 60 * 24 * 4 ) ) )
      {
        if( date == null || release.releaseDate.after( date ) )
        {
          list1.add( release );
        }
      }
    }

    return list1;
  }

  /**
   * The stream is closed in finally, so a parse failure does not leave the connection open.
   */
  private static ValueHolder fetchDocument( URL url ) throws IOException, SourceException
  {
    log.trace( "Connecting to " + url );
    InputStream stream = url.openStream();
    try
    {
      return ( new ConfigReader( stream ) ).read();
    }
    finally
    {
      stream.close();
    }
  }

  /**
   * Product nodes without a readable id are skipped; the first whose id equals s is returned.
   */
  private static SettingsNode findProduct( SettingsNode node, String s )
  {
    List list;
    for( Iterator iterator = ( list = XmlElements.getChildrenNamed( node, "product" ) ).iterator(); iterator.hasNext(); )
    {
      SettingsNode nd1 = (SettingsNode)iterator.next();
      String s1;
      try
      {
        s1 = XmlElements.getAttribute( nd1, "id" );
      }
      catch( SourceException o )
      {
        continue;
      }

      if( Comparisons.equalsNullSafe( s, s1 ) )
      {
        return nd1;
      }
    }

    return null;
  }

  /**
   * An unknown product gives the shared empty list, and version nodes that fail to parse are
   * dropped instead of failing the whole check.
   */
  private static List collectVersions( ValueHolder document, String s )
  {
    SettingsNode nd;
    if( ( nd = findProduct( document.value, s ) ) == null )
    {
      log.debug( "No product information for '" + s + "' found." );
      return Collections.EMPTY_LIST;
    }

    List list = new ArrayList();
    for( Iterator iterator = XmlElements.getChildrenNamed( nd, "version" ).iterator(); iterator.hasNext(); )
    {
      SettingsNode nd2;
      ReleaseInfo release;

      if( ( release = parseVersion( nd2 = (SettingsNode)iterator.next() ) ) == null )
      {
        continue;
      }

      list.add( release );
    }

    return list;
  }

  /**
   * name, date and location are required; type, message and note are optional, and only a type of
   * "info", in any case, sets the flag. A missing required child, a date not in yyyy-MM-dd form or
   * a bad URL makes the entry null, logged only at trace level.
   */
  private static ReleaseInfo parseVersion( SettingsNode node )
  {
    Assertions2.isTrue( node.getName().equals( "version" ) );
    try
    {
      final String s = XmlElements.getSingleChildNamed( node, "name" ).getValue();

      final boolean z;

      SettingsNode nd1;
      z = ( nd1 = node.getChild( "type" ) ) != null && "info".equalsIgnoreCase( nd1.getValue() );

      final Date date = ( dateFormat.parse( XmlElements.getSingleChildNamed( node, "date" ).getValue() ) );

      final URL url = new URL( XmlElements.getSingleChildNamed( node, "location" ).getValue() );

      final String s1;

      SettingsNode nd2;
      s1 = ( nd2 = node.getChild( "message" ) ) != null ? nd2.getValue() : null;

      final String s2;

      SettingsNode nd3;
      s2 = ( nd3 = node.getChild( "note" ) ) != null ? nd3.getValue() : null;

      return new ReleaseInfo( s, z, date, url, s1, s2 );
    }
    catch( SourceException o )
    {
      log.trace( o.getMessage(), o );
      return null;
    }
    catch( ParseException e )
    {
      log.trace( e.getMessage(), e );
      return null;
    }
    catch( MalformedURLException e )
    {
      log.trace( e.getMessage(), e );
      return null;
    }
  }

  public static final MessageLog log = LogProvider.getLogger( "sc.application.autoupdate" );
}
