/*
 * Builds SVNKit client objects that share one options adapter and one authentication manager. Each
 * create method constructs its client type, attaches the caller's event handler and a newly built
 * debug log, and returns the client. Callers therefore get separate client objects configured
 * alike. The debug log is SVNKit's default log, wrapped in a DebugLogDelegate whenever a
 * DebugLogConfig was supplied.
 */
package talvatra;

import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNCommitClient;
import org.tmatesoft.svn.core.wc.SVNCopyClient;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNLogClient;
import org.tmatesoft.svn.core.wc.SVNMoveClient;
import org.tmatesoft.svn.core.wc.SVNStatusClient;
import org.tmatesoft.svn.core.wc.SVNUpdateClient;
import org.tmatesoft.svn.core.wc.SVNWCClient;
import org.tmatesoft.svn.util.ISVNDebugLog;
import org.tmatesoft.svn.util.SVNDebugLog;

/**
 * Factory class for different SVN clients.
 */
public final class ClientFactory {

  /**
   * Passed as the options argument to every client constructor.
   */
  public final SvnOptionsAdapter context;
  public final ISVNAuthenticationManager authManager;
  /**
   * May be null, which gives each client the plain default debug log.
   */
  private final DebugLogConfig debugLogConfig;
  public final RepositoryProfiles listener;

  /**
   * context and authManager must be non-null and are checked with Assertions2.notNull.
   * debugLogConfig and listener are stored without any check.
   */
  public ClientFactory(SvnOptionsAdapter context, ISVNAuthenticationManager authManager, DebugLogConfig debugLogConfig, RepositoryProfiles listener) {
    Assertions2.notNull(context);
    Assertions2.notNull(authManager);
    this.context = context;
    this.authManager = authManager;
    this.debugLogConfig = debugLogConfig;
    this.listener = listener;
  }

  /**
   * Every create method below follows this same pattern. The event handler is passed through as
   * given, so whatever the caller supplies is what the client uses.
   */
  public SVNWCClient createWCClient(ISVNEventHandler eventHandler) {
    SVNWCClient client = new SVNWCClient(authManager, context);
    client.setEventHandler(eventHandler);
    client.setDebugLog(createDebugLog());
    return client;
  }

  public SVNUpdateClient createUpdateClient(ISVNEventHandler eventHandler) {
    SVNUpdateClient client = new SVNUpdateClient(authManager, context);
    client.setEventHandler(eventHandler);
    client.setDebugLog(createDebugLog());
    return client;
  }

  public SVNCommitClient createCommitClient(ISVNEventHandler eventHandler) {
    SVNCommitClient client = new SVNCommitClient(authManager, context);
    client.setEventHandler(eventHandler);
    client.setDebugLog(createDebugLog());
    return client;
  }

  public SVNStatusClient createStatusClient(ISVNEventHandler eventHandler) {
    SVNStatusClient client = new SVNStatusClient(authManager, context);
    client.setEventHandler(eventHandler);
    client.setDebugLog(createDebugLog());
    return client;
  }

  public SVNCopyClient createCopyClient(ISVNEventHandler eventHandler) {
    SVNCopyClient client = new SVNCopyClient(authManager, context);
    client.setEventHandler(eventHandler);
    client.setDebugLog(createDebugLog());
    return client;
  }

  public SVNLogClient createLogClient(ISVNEventHandler eventHandler) {
    SVNLogClient client = new SVNLogClient(authManager, context);
    client.setEventHandler(eventHandler);
    client.setDebugLog(createDebugLog());
    return client;
  }

  public SVNDiffClient createDiffClient(ISVNEventHandler eventHandler) {
    SVNDiffClient client = new SVNDiffClient(authManager, context);
    client.setEventHandler(eventHandler);
    client.setDebugLog(createDebugLog());
    return client;
  }

  public SVNMoveClient createMoveClient(ISVNEventHandler eventHandler) {
    SVNMoveClient client = new SVNMoveClient(authManager, context);
    client.setEventHandler(eventHandler);
    client.setDebugLog(createDebugLog());
    return client;
  }

  /**
   * Called once per client, so no log object is shared between clients. With a config present, the
   * default log is wrapped so the delegate can apply that config.
   */
  private ISVNDebugLog createDebugLog() {
    if (debugLogConfig == null) {
      return SVNDebugLog.getDefaultLog();
    } else {
      return new DebugLogDelegate(SVNDebugLog.getDefaultLog(), debugLogConfig);
    }
  }
}
