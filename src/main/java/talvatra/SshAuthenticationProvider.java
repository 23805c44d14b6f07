/*
 * Supplies SVNKit SSH and user-name authentications for repository locations, backed by a registry
 * of SshUrlSettings entries and a dialog callback. Both public authenticate methods run under
 * RepositoryProfiles.LOCK. In them, promptForCredentials looks up or creates the entry, may fill
 * it from another entry for the same host, and shows a dialog unless the stored login is accepted
 * and has a password. Each SSH authentication handed out is kept in cachedAuthentications until
 * releaseCachedAuthentication maps it back to its entry, records the accepted flag and keeps the
 * error text for the next prompt.
 */
package talvatra;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.auth.SVNAuthentication;
import org.tmatesoft.svn.core.auth.SVNSSHAuthentication;
import org.tmatesoft.svn.core.auth.SVNUserNameAuthentication;

public final class SshAuthenticationProvider
{
  private static final MessageLog LOG = LogProvider.getLogger( "talvatra.reporitory.ssh" );

  private final EntryRegistry credentialsStore;
  private final StatusSink promptCallback;
  /**
   * Maps each SVNSSHAuthentication returned by authenticateSsh to the settings entry it came from;
   * releaseCachedAuthentication removes the mapping.
   */
  private final Map cachedAuthentications;
  /**
   * Keyed by settings entry; holds the last error message given to releaseCachedAuthentication,
   * and the next dialog for that entry shows it.
   */
  private final Map realmsByAuthentication;

  /**
   * Builds a password-based or key-file-based SSH authentication, depending on the connector's
   * credential type. Any other type throws AppRuntimeException. A null port is passed as -1, and
   * the last argument false is SVNKit's storage-allowed flag.
   */
  public static SVNSSHAuthentication createSshAuthentication( final LoginCredentials _connector,
                                                              final Integer _port )
  {
    ModelProvider _auth;
    SVNSSHAuthentication _result;
    if( ( _auth = _connector.getAuthentication() ) instanceof PasswordCredentials )
    {
      String _password;
      _password = ( (PasswordCredentials)_auth ).loadPassword().password;
      _result = new SVNSSHAuthentication( _connector.loginName, _password, _port != null ? _port.intValue() : -1, false );
    }
    else if( _auth instanceof KeyCredentials )
    {
      File _keyFile;
      String _password;
      _keyFile = ( (KeyCredentials)_auth ).privateKeyFile;
      _password = ( ( (KeyCredentials)_auth ).resolveCredentials().password );
      _result = new SVNSSHAuthentication( _connector.loginName, _keyFile, _password, _port != null ? _port.intValue() : -1,
                                          false );
    }
    else
    {
      throw new AppRuntimeException();
    }
    return _result;
  }

  public static SVNAuthentication createUserNameAuthentication( final SshUrlSettings _url )
  {
    // Only the SSH user name stored on the entry is used, with storage not allowed.
    return new SVNUserNameAuthentication( _url.sshUserName, false );
  }

  public SshAuthenticationProvider( final EntryRegistry _credentialsStore,
                                    final StatusSink _promptCallback )
  {
    credentialsStore = _credentialsStore;
    promptCallback = _promptCallback;
    cachedAuthentications = new HashMap();
    realmsByAuthentication = new HashMap();
  }

  public final SVNSSHAuthentication authenticateSsh( final RepositoryLocation2 _locationDescriptor,
                                                     final boolean _force )
    throws SVNException
  {
    SVNSSHAuthentication _authentication;
    // Lookup, prompting and caching run as one step under the shared lock, so concurrent requests
    // cannot interleave their prompts or cache updates.
    synchronized( RepositoryProfiles.LOCK )
    {
      SshUrlSettings _url;
      LoginCredentials _connector;
      _url = promptForCredentials( _locationDescriptor, _force );
      _connector = _url.getConnector();
      _authentication = createSshAuthentication( _connector, _locationDescriptor.port );
      // This mapping is what lets releaseCachedAuthentication find the settings entry for this
      // authentication.
      cachedAuthentications.put( _authentication, _url );
    }
    return _authentication;
  }

  public final SVNAuthentication authenticate( final RepositoryLocation2 _locationDescriptor,
                                               final boolean _force )
    throws SVNException
  {
    SVNAuthentication _authentication;
    synchronized( RepositoryProfiles.LOCK )
    {
      SshUrlSettings _url;
      _url = promptForCredentials( _locationDescriptor, _force );
      // User-name authentications are not cached, so releaseCachedAuthentication cannot find them.
      _authentication = createUserNameAuthentication( _url );
    }
    return _authentication;
  }

  /**
   * Returns null, and logs, when this authentication was never cached or was already released.
   * Otherwise the entry's accepted flag becomes _saveIt, and the error message (null when none) is
   * remembered for the entry's next prompt.
   */
  public final Editable2 releaseCachedAuthentication( final SVNSSHAuthentication _authentication,
                                                  final String _errorMessage,
                                                  final boolean _saveIt )
  {
    SshUrlSettings _url;
    synchronized( RepositoryProfiles.LOCK )
    {
      if( ( _url = (SshUrlSettings)cachedAuthentications.remove( _authentication ) ) == null )
      {
        LOG.info( "No cached authentication found" );
        return null;
      }
      else
      {
        LoginCredentials _connector;
        _connector = _url.getConnector();
        _connector.setAccepted( _saveIt );
        // The message is stored even when it is null, which replaces an earlier message for this
        // entry.
        realmsByAuthentication.put( _url, _errorMessage );
        return _url;
      }
    }
  }

  /**
   * Fills an unconfirmed login from the first SSH entry in the store with the same host. It copies
   * the login name, creates a new credential object of the same type on _credentials.store, and
   * copies the password or the key file and passphrase plus the store-on-disk flag. With no store
   * or no match, _credentials is unchanged. A match with another credential type ends the search
   * after only the login name was copied.
   */
  private void copyCachedCredentials( final LoginCredentials _credentials,
                                      final RepositoryLocation2 _projectSettings )
  {
    if( credentialsStore == null )
    {
      return;
    }
    for( Iterator _iterator = credentialsStore.getEntries().iterator(); _iterator.hasNext(); )
    {
      Editable2 _settings;
      ModelProvider _newCredential;
      StoredCredential _newCredentials;
      StoredCredential _oldCredentials;
      ModelProvider _oldCredential;
      if( ( _settings = (Editable2)_iterator.next() ) instanceof SshUrlSettings
          && ( _settings.host.equals( _projectSettings.host ) ) )
      {
        SshUrlSettings _sshSettings;
        LoginCredentials _connector;
        _sshSettings = (SshUrlSettings)_settings;
        _connector = _sshSettings.getConnector();
        _credentials.loginName = _connector.loginName;
        if( _connector.getAuthentication() instanceof PasswordCredentials )
        {
          _newCredential = new PasswordCredentials( _credentials.store );
          _oldCredential = _connector.getAuthentication();
          ( (PasswordCredentials)_newCredential ).loadPassword().password =
            ( (PasswordCredentials)_oldCredential ).loadPassword().password;
          _newCredentials = ( (PasswordCredentials)_newCredential ).loadPassword();
          _oldCredentials = ( (PasswordCredentials)_oldCredential ).loadPassword();
        }
        else if( _connector.getAuthentication() instanceof KeyCredentials )
        {
          _newCredential = new KeyCredentials( _credentials.store );
          _oldCredential = _connector.getAuthentication();
          ( (KeyCredentials)_newCredential ).privateKeyFile = ( (KeyCredentials)_oldCredential).privateKeyFile;
          ( (KeyCredentials)_newCredential ).resolveCredentials().password =
            ( (KeyCredentials)_oldCredential ).resolveCredentials().password;
          _newCredentials = ( (KeyCredentials)_newCredential ).resolveCredentials();
          _oldCredentials = ( (KeyCredentials)_oldCredential ).resolveCredentials();
        }
        else
        {
          break;
        }
        // Both the password and the key branches end here, so the store-on-disk choice carries
        // over for either type.
        _newCredentials.storeOnDisk = _oldCredentials.storeOnDisk;
        _credentials.authentication = _newCredential;
        return;
      }
    }
  }

  /**
   * Returns the settings entry for the location once it has credentials to use. If the dialog is
   * declined, it throws SVNCancelException with code CANCELLED. _force resets the accepted state
   * through setAccepted(false), so the stored login is not reused without a prompt.
   */
  private SshUrlSettings promptForCredentials( final RepositoryLocation2 _locationDescriptor,
                                               final boolean _force )
    throws SVNException
  {
    SshUrlSettings _url;
    LoginCredentials _connector;
    _url = (SshUrlSettings)credentialsStore.addOrGetEntry( _locationDescriptor );
    _connector = _url.getConnector();
    if( _force )
    {
      _connector.setAccepted( false );
    }
    // A null accepted state means the entry was never confirmed; only then are credentials
    // borrowed from another entry of the same host.
    if( _connector.accepted == null )
    {
      copyCachedCredentials( _connector, _locationDescriptor );
    }
    boolean _acceptedLocal;
    _acceptedLocal = _connector.accepted != null && _connector.accepted.booleanValue();
    // The dialog is skipped only when the login was accepted and its model reports a password.
    if( _acceptedLocal && ( _connector.getAuthentication().getModel().hasPassword() ) )
    {
      SVNSSHAuthentication _authentication;
      _authentication = createSshAuthentication( _connector, _locationDescriptor.port );
      return _url;
    }
    ProjectNameDialog _dialog;
    _dialog = new ProjectNameDialog();
    // The dialog gets the error text remembered for this entry, or null if there is none.
    _dialog.init( _locationDescriptor, _connector, (String)realmsByAuthentication.get( _url ) );
    if( !promptCallback.accept( _dialog ) )
    {
      throw new SVNCancelException( SVNErrorMessage.create( SVNErrorCode.CANCELLED, "Authentication called" ) );
    }
    return _url;
  }
}
