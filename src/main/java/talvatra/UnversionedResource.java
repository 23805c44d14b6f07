/*
 * Makes sure a working-copy resource is scheduled for addition, then collects it and its chain of
 * added parents as ADDED commit entries. collectEntries asks the status client for the local
 * status, adds the file through the WC client when it is unversioned or the status call fails, and
 * then calls collectUnversionedParents.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusClient;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.SVNWCClient;

public final class UnversionedResource implements ChangeListProvider {
  private final RepositoryPath resource;

  public static Collection collectUnversionedParents(RepositoryPath resource, WorkingCopyRoot root, ClientFactory clientFactory)
          throws SVNException {

    SVNStatusClient statusClient = clientFactory.createStatusClient(null);
    List result = new ArrayList();

    RepositoryPath currentPath = resource;

    // Walks upward while each path's contents status is ADDED, so the walk ends at the first path
    // in any other state or above the top. Example: with c and b added and a normal, a/b/c yields
    // entries for c and b.
    while (currentPath != null) {
      File currentFile = root.toFile(currentPath);
      SVNStatus status = statusClient.doStatus(currentFile, false);
      SVNStatusType contentsStatus = status.getContentsStatus();

      if (contentsStatus != SVNStatusType.STATUS_ADDED)
        break;

      result.add(new CommittableEntry(currentPath, ChangeKind3.ADDED));


      currentPath = currentPath.getParent();
    }

    return result;
  }


  public UnversionedResource(RepositoryPath resource) {
    this.resource = resource;
  }

  public RepositoryPath getDescriptor() {
    return resource;
  }

  public Collection collectEntries(WorkingCopyRoot root, ClientFactory clientFactory, EventHandlerFactory eventHandlerFactory,
                                   PendingChangeSet changes, ProgressListener2 progressListener)
          throws SVNException {

    SVNStatusClient statusClient = clientFactory.createStatusClient(eventHandlerFactory.createHandler(progressListener, false));
    File file = root.toFile(resource);
    boolean isVersioned = true;

    try {
      SVNStatus status = statusClient.doStatus(file, false, false);
      isVersioned = status.getContentsStatus() != SVNStatusType.STATUS_UNVERSIONED;
    } catch (SVNException e) {
      isVersioned = false;
    }

    if (!isVersioned) {
      SVNWCClient wcClient = clientFactory.createWCClient(eventHandlerFactory.createHandler(progressListener, false));
      // Adds only this file, not its children, but climbs into unversioned parents so they are
      // scheduled too; the upward walk then reports them.
      wcClient.doAdd(file, false, false, true, false);
    }

    return collectUnversionedParents(resource, root, clientFactory);
  }

  public String toString() {
    return "Unversioned " + resource;
  }

}
