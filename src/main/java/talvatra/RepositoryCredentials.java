/*
 * Supplies SVNKit password authentications for repository locations and prompts through a
 * LoginPanel when needed. Every public method synchronizes on RepositoryProfiles.LOCK. The issued
 * map links each authentication handed out to the profile record it came from, so that
 * recordPassword can find that record later. The passwords map holds one string per record; while
 * an entry exists, the next request for that record prompts again and passes the string to the
 * panel.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.auth.SVNPasswordAuthentication;

public final class RepositoryCredentials {
  private static final MessageLog LOG = LogProvider.getLogger("talvatra.repository");

  private final EntryRegistry provider;
  private final StatusSink prompter;
  private final Map issued = new HashMap();
  private final Map passwords = new HashMap();

  /**
   * Shared between requestAuthentication and issueAuthentication, so it must be set under the lock
   * before issueAuthentication runs.
   */
  private Credentials currentRecord;

  public static SVNPasswordAuthentication toPasswordAuthentication(final Credentials record) {
    return new SVNPasswordAuthentication(record.username, record.getPasswordCache().password, false);
  }

  public RepositoryCredentials(EntryRegistry provider, StatusSink prompter) {
    this.provider = provider;
    this.prompter = prompter;
  }

  public final SVNPasswordAuthentication requestAuthentication(RepositoryLocation2 location, boolean alwaysAsk)
      throws SVNCancelException {
    synchronized (RepositoryProfiles.LOCK) {
      try {
        // A failure to get or create the record is reported to the user and yields null, meaning
        // that no authentication is offered.
        currentRecord = (Credentials) provider.addOrGetEntry(location);
      }
      catch (SVNException e) {
        ErrorReporter2.reportSvnError(e, prompter, LOG);
        return null;
      }

      // A stored passwords entry forces the dialog even when the caller did not ask for one.
      alwaysAsk |= passwords.containsKey(currentRecord);

      if (alwaysAsk || (currentRecord.username == null) || !currentRecord.getPasswordCache().hasPassword()) {
        LoginPanel panel = new LoginPanel();
        panel.setUrl((String) passwords.get(currentRecord));

        // saveTo receives the record before the prompt, and loadFrom receives it only after the
        // user confirms, so a cancelled prompt applies no panel values.
        panel.saveTo(currentRecord);

        // Declining the prompt throws SVNCancelException with the CANCELLED code instead of
        // returning null.
        if (!prompter.accept(panel)) {
          SVNErrorMessage message = SVNErrorMessage.create(SVNErrorCode.CANCELLED, "Authentication called");
          throw new SVNCancelException(message);
        }

        panel.loadFrom(currentRecord);
      }

      // If the username is still null after any prompting, no authentication is issued and nothing
      // is added to issued.
      return (currentRecord.username != null) ? issueAuthentication() : null;
    }
  }

  public final Editable2 recordPassword(final SVNPasswordAuthentication authentication, final String tempPassword, final boolean reject) {
    synchronized (RepositoryProfiles.LOCK) {
      // Because the entry is removed, each issued authentication can be recorded only once; a
      // second call finds nothing and returns null.
      final Editable2 record = (Editable2) issued.remove(authentication);
      if (record == null) {
        LOG.info("No cached authentication found.");
        return null;
      }

      if (!reject) {
        // With reject false, the string is stored and the next request for this record prompts;
        // with reject true, the entry is dropped, so that extra prompt no longer happens.
        passwords.put(record, tempPassword);
      } else {
        passwords.remove(record);
      }

      return record;
    }
  }

  private SVNPasswordAuthentication issueAuthentication() {
    final SVNPasswordAuthentication authentication = RepositoryCredentials.toPasswordAuthentication(currentRecord);
    issued.put(authentication, currentRecord);
    return authentication;
  }
}
