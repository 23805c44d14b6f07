/*
 * Static SVNKit helpers for one-off repository queries. createRepository opens an SVNRepository at
 * a location's URL with the given authentication manager. The root, dated-revision and
 * latest-revision lookups each build such a repository, run one query and close the session in a
 * finally block. listEntries uses an SVNLogClient instead and collects directory entries into a
 * list.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.tmatesoft.svn.core.ISVNDirEntryHandler;
import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNLogClient;
import org.tmatesoft.svn.core.wc.SVNRevision;

public final class RepositoryUtil {

  /**
   * The caller owns the returned repository and its session; the helpers below close it even when
   * their query throws.
   */
  public static SVNRepository createRepository(RepositoryLocation2 location, ISVNAuthenticationManager authManager) throws SVNException {
    SVNRepository repository;
    (repository = SVNRepositoryFactory.create(location.toUrl())).setAuthenticationManager(authManager);
    return repository;
  }

  /**
   * Lists only the immediate children, because recursion is off, using the same revision as peg
   * and operative revision. Entries are kept in the order the handler receives them, and an empty
   * directory yields an empty list.
   */
  public static List listEntries(RepositoryLocation2 location, SVNRevision revision, ISVNAuthenticationManager authManager) throws SVNException {
    SVNLogClient logClient = new SVNLogClient(authManager, null);
    final ArrayList entries = new ArrayList();

    ISVNDirEntryHandler handler = new ISVNDirEntryHandler() {

      public void handleDirEntry(SVNDirEntry svnDirEntry) throws SVNException {
        entries.add(svnDirEntry);
      }
    };

    logClient.doList(location.toUrl(), revision, revision, false, handler);
    return entries;
  }

  public static RepositoryLocation2 getRepositoryRoot(RepositoryLocation2 location, ISVNAuthenticationManager authManager) throws SVNException {
    SVNRepository repository = RepositoryUtil.createRepository(location, authManager);
    try {
      // Passing true makes SVNKit contact the server for the root URL instead of returning a
      // cached value.
      return RepositoryLocation2.fromUrl(repository.getRepositoryRoot(true));
    }
    finally {
      repository.closeSession();
    }
  }

  public static long getRevisionByDate(RepositoryLocation2 location, Date date, ISVNAuthenticationManager authManager) throws SVNException {
    SVNRepository repository = RepositoryUtil.createRepository(location, authManager);
    try {
      // Returns the revision that was current at the given date.
      return repository.getDatedRevision(date);
    }
    finally {
      repository.closeSession();
    }
  }

  public static long getLatestRevision(RepositoryLocation2 location, ISVNAuthenticationManager authManager) throws SVNException {
    SVNRepository repository = RepositoryUtil.createRepository(location, authManager);
    try {
      return repository.getLatestRevision();
    }
    finally {
      repository.closeSession();
    }
  }
}
