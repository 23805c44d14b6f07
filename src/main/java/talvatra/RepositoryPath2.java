/*
 * Turns a repository location into a path relative to an open SVNKit session and answers queries
 * about it at one fixed revision. The two factory methods both reach the private constructor,
 * which works out that relative path once. Every query then hands the stored path and revision to
 * the same session. The session's own location is read only at construction, so moving the session
 * afterwards leaves the stored path pointing elsewhere.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * One location of a repository session at a revision (-1 for HEAD). The location must lie at or
 * below the session's location.
 */
public final class RepositoryPath2 {
  private final SVNRepository repository;
  private final RepositoryLocation2 location;
  private final long revision;
  private final String path;

  public static RepositoryPath2 open(SVNRepository repository, RepositoryLocation2 location) throws SVNException {
    return openAtRevision(repository, location, -1);
  }

  public static RepositoryPath2 openAtRevision(SVNRepository repository, RepositoryLocation2 location, long revision) throws SVNException {
    return new RepositoryPath2(repository, location, revision);
  }

  private RepositoryPath2(SVNRepository repository, RepositoryLocation2 location, long revision) throws SVNException {
    this.repository = repository;
    this.location = location;
    this.revision = revision;
    // Example: a session at "/repo/proj" and a location "/repo/proj/trunk/a.txt" give the path
    // "trunk/a.txt". A location equal to the session gives "".
    String sessionPath = repository.getLocation().getPath();
    String locationPath = location.toUrl().getPath();
    if (locationPath.equals(sessionPath)) {
      this.path = "";
    } else if (locationPath.startsWith(sessionPath + "/")) {
      this.path = locationPath.substring(sessionPath.length() + 1);
    } else {
      // A location outside the session could not be reached through relative paths, so it is
      // rejected here rather than at the first query.
      throw new RepositoryOperationException(location + " is not below " + repository.getLocation() + ".");
    }
  }

  public final RepositoryLocation2 getUrl() {
    return this.location;
  }

  public final boolean isDirectory() throws SVNException {
    return this.repository.checkPath(this.path, this.revision) == SVNNodeKind.DIR;
  }

  public final boolean isFile() throws SVNException {
    return this.repository.checkPath(this.path, this.revision) == SVNNodeKind.FILE;
  }

  /**
   * Fills entries with the SVNDirEntry children and, when properties is not null, with the
   * directory's properties as strings. Returns entries.
   */
  public final Collection getDirectoryEntries(Map properties, Collection entries) throws SVNException {
    // props stays null when the caller wants no properties, so getDir collects none.
    SVNProperties props = properties != null ? new SVNProperties() : null;
    this.repository.getDir(this.path, this.revision, props, entries);
    if (properties != null) {
      for (Iterator i = props.nameSet().iterator(); i.hasNext();) {
        String name = (String) i.next();
        // Each value is stored as a string, so callers see no SVNPropertyValue.
        properties.put(name, SVNPropertyValue.getPropertyAsString(props.getSVNPropertyValue(name)));
      }
    }
    return entries;
  }

  /**
   * Writes the file's contents at this revision to target.
   */
  public final void checkoutFile(File target, TextSink progress) throws SVNException {
    // Progress is reported before the download starts, so the text shows while the file is
    // written.
    progress.accept("Checking out " + this.location);
    try {
      // The stream is closed in finally, even when getFile fails partway.
      OutputStream stream = new FileOutputStream(target);
      try {
        this.repository.getFile(this.path, this.revision, null, stream);
      } finally {
        stream.close();
      }
    } catch (IOException e) {
      // IOExceptions from opening, writing or closing are wrapped as an IO_ERROR SVNException, so
      // callers handle a single exception type.
      throw new SVNException(SVNErrorMessage.create(SVNErrorCode.IO_ERROR, e.getMessage()), e);
    }
  }
}
