/*
 * Turns one SVNKit log entry into fixed author, date, message and revision fields plus a list of
 * RevisionRange changes, one per changed path, each tied to the given repository location.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;

public final class ChangeLogEntry
{
  public final String author;
  public final Date date;
  public final String message;
  public final long revision;

  public ChangeLogEntry( SVNLogEntry svnLogEntry, RepositoryLocation2 location )
  {
    this.author = svnLogEntry.getAuthor();
    this.date = svnLogEntry.getDate();
    // A null log message becomes the "<No Message>" placeholder, so message is never null.
    this.message = svnLogEntry.getMessage() != null ? svnLogEntry.getMessage() : "<No Message>";
    this.revision = svnLogEntry.getRevision();

    // The changed-path map can be absent; the change list then stays empty.
    if( svnLogEntry.getChangedPaths() != null )
    {
      for( Iterator iterator = svnLogEntry.getChangedPaths().values().iterator(); iterator.hasNext(); )
      {
        SVNLogEntryPath path = (SVNLogEntryPath)iterator.next();
        ChangeType2 kind = ChangeType2.fromLogEntryPath( path );
        RepoPath directory = RepoPath.fromPath( path.getPath() );
        // Only copied paths carry a copy source; otherwise copyPath is null, while the copy
        // revision is passed on as reported.
        RepoPath copyPath = path.getCopyPath() != null ? RepoPath.fromPath( path.getCopyPath() ) : null;

        this.changes.add( new RevisionRange( location, directory, kind, svnLogEntry.getRevision(), copyPath,
                                             path.getCopyRevision() ) );
      }
    }
  }

  /**
   * Callers get a read-only view; the list is filled only by the constructor.
   */
  public final List getChanges()
  {
    return Collections.unmodifiableList( changes );
  }

  private final List changes = new ArrayList();
}
