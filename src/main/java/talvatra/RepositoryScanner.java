/*
 * Updates a repository tree model from the server at one revision. scan opens a session, records
 * the revision and a target path taken from the session URL and repository root on the root node,
 * then visits the given directory nodes in sorted order. scanDirectory lists each directory and
 * reconciles its child nodes with the listed entries, reusing, creating or removing them. Another
 * thread may stop the work through cancel once scan has registered this object with the token, and
 * the flag is checked before each directory. On failure, the root node's status text holds the
 * error message or a cancellation note.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.auth.ISVNAuthenticationManager;
import org.tmatesoft.svn.core.io.SVNRepository;

public final class RepositoryScanner implements Cancellable {
  private final RevisionSelection scanner;

  private volatile boolean cancelled;

  public static RepositoryScanner create(PathNode node) {
    // Starts from the root of node's tree, which must be a RevisionSelection, or the cast fails.
    return new RepositoryScanner((RevisionSelection) TreeNodes.findRootNode(node));
  }

  public RepositoryScanner(RevisionSelection loader) {
    Assertions2.notNull(loader);
    this.scanner = loader;
  }

  public void scan(Long revision, Collection trees, ISVNAuthenticationManager auth, ProgressListener2 progress, CancelToken consumer) throws SVNException, ProfileException {
    progress.setProgress(Double.NaN);

    // Reset before registering, so a cancel left over from an earlier scan does not stop this one.
    this.cancelled = false;
    consumer.register(this);

    scanner.setRevision(revision);
    // Clears the status text, which the catch blocks below fill on failure.
    scanner.setPath((String) null);

    SVNRepository session = null;
    try {
      Editable2 repository = scanner.owner;

      session = RepositoryUtil.createRepository(repository.buildLocation(), auth);

      SVNURL rootUrl = session.getRepositoryRoot(true);
      SVNURL svnURL = session.getLocation();

      RepositoryLocation2 rootInfo = RepositoryLocation2.fromUrl(rootUrl);
      RepositoryLocation2 urlInfo = RepositoryLocation2.fromUrl(svnURL);

      scanner.setTarget(urlInfo.path.relativize(rootInfo.path));

      // A null revision means the latest revision fetched from the server, so every directory
      // below is read at one fixed number.
      long baseRevision = revision != null ? revision.longValue() : session.getLatestRevision();

      ArrayList list = new ArrayList(trees);
      Collections.sort(list, new SortKeyComparator());

      for (Iterator i = new FilteredIterable(list, progress).iterator(); i.hasNext(); ) {
        PathNode path = (PathNode) i.next();
        // Checked once per directory, so a cancel takes effect only between directories and
        // surfaces as ProfileException.
        if (cancelled) throw new ProfileException();

        scanDirectory(session, baseRevision, path, progress);
      }
    }
    catch (SVNException e) {
      // The server's message becomes the status text before the exception is rethrown.
      scanner.setPath(e.getMessage());
      throw e;
    }
    catch (ProfileException e) {
      // A closed root node gets no cancellation note.
      if (!scanner.closed) {
        scanner.setPath("Scanning cancelled");
      }
      throw e;
    }
    finally {
      if (session != null) {
        // Closed on every exit path, including failures after the session was created.
        session.closeSession();
      }
    }
  }


  private static void scanDirectory(SVNRepository session, long baseRevision, PathNode node, ProgressListener2 progress) throws SVNException {
    PathNode parentNode = ((EntryBase) node).node;
    // A node whose parent no longer lists it is skipped, for example one removed earlier in this
    // same scan.
    if ((parentNode != null) && !parentNode.hasChild(node)) return;

    RepoPath path = node.getPath();
    RepositoryLocation2 info = RepositoryLocation2.fromUrl(session.getLocation()).withPath(path);

    progress.setMessage(UiStrings.appendSpacedEllipsis(new StringBuffer().append("Scanning ").append(PathUtils.toPathString(info.path)).toString()));

    RepositoryPath2 repositoryPath = RepositoryPath2.openAtRevision(session, info, baseRevision);
    // A path that is not a directory at this revision is dropped from its parent. Only for a node
    // without a parent does this become an error that ends the scan.
    if (!repositoryPath.isDirectory()) {
      if (parentNode != null) {
        parentNode.removeChild(node);
        return;
      }

      throw new RepositoryOperationException(new StringBuffer().append("Directory ").append(repositoryPath.getUrl())
              .append(" does not exist in repository at revision ").append((baseRevision < 0) ? "HEAD" : String.valueOf(baseRevision)).toString()
      );
    }

    Collection entries = repositoryPath.getDirectoryEntries(null, new ArrayList());

    // Matched entries are taken out of this map as the loop below runs.
    Map existingNodes = indexChildren(node);

    for (Iterator it = entries.iterator(); it.hasNext(); ) {
      SVNDirEntry entry = (SVNDirEntry) it.next();

      SVNNodeKind entryKind = entry.getKind();
      String entryName = entry.getName();
      long entryRevision = entry.getRevision();

      EntryBase existingNode;

      if (entryKind == SVNNodeKind.DIR) {
        RepoPath key = RepoPath.resolvePath(path, entryName);
        // An existing node is reused and keeps its state; a new one is created only for an unseen
        // key. The file branch below follows the same rule.
        if (!existingNodes.containsKey(key))
          existingNode = PathNode.createChild(node, key);
        else {
          existingNode = (EntryBase) existingNodes.remove(key);
        }
      }
      else if (entryKind == SVNNodeKind.FILE) {
        NodeLocator key = NodeLocator.locate(path, entryName);
        if (!existingNodes.containsKey(key))
          existingNode = ResourceNode2.create(node, key);
        else {
          existingNode = (EntryBase) existingNodes.remove(key);
        }
      }
      else {
        // Any kind other than directory or file ends the whole scan with an exception.
        throw new RepositoryOperationException(new StringBuffer().append("Can't handle node kind ").append(entryKind).toString());
      }
      // Every listed node, new or reused, gets the entry's last-changed revision from the server.
      existingNode.timestamp = entryRevision;
      if (existingNode instanceof PathNode) {
        // The tree shows a directory's revision beside its name.
        ((PathNode) existingNode).description = String.valueOf(entryRevision);
      }
    }

    // whatever is left no longer exists in the repository
    for (Iterator it = existingNodes.keySet().iterator(); it.hasNext(); ) {
      RepositoryPath key = (RepositoryPath) it.next();

      EntryBase nd = (EntryBase) existingNodes.get(key);

      // isRoot decides the removal call: true keys go through removeChild as directories, and
      // other keys go through removeObserver as files.
      if (key.isRoot())
        node.removeChild((PathNode) nd);
      else {
        node.removeObserver((ResourceNode2) nd);
      }
    }

    // Marked once, after all additions and removals for this directory.
    node.markDirty();
  }

  private static Map indexChildren(PathNode node) {
    Map map = new HashMap();

    // Directories come from getChildrenView and files from getChildren. Both are keyed by source,
    // and scanDirectory looks them up with the RepoPath or NodeLocator it builds from the path and
    // entry name.
    for (Iterator it = node.getChildrenView().iterator(); it.hasNext();) {
      EntryBase child = (PathNode) it.next();
      map.put(child.source, child);
    }

    for (Iterator it = node.getChildren().iterator(); it.hasNext();) {
      EntryBase child = (ResourceNode2) it.next();
      map.put(child.source, child);
    }

    return map;
  }

  public void cancel() {
    // Only sets the volatile flag, which scan reads at its next per-directory check.
    cancelled = true;
  }
}
