package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.wc16.SVNDiffClient16;
import org.tmatesoft.svn.core.wc.SVNDiffClient;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Merges the differences between two repository locations into a working copy path.
 */
public final class MergeExecutor2 implements BackgroundTask {
  private final RepositoryPath workingCopy;
  private final MergeSpec mergeSpec;

  public MergeExecutor2(RepositoryPath workingCopy, MergeSpec mergeSpec) {
    this.workingCopy = workingCopy;
    this.mergeSpec = mergeSpec;
  }


  /**
   * Two-URL merge of source at sourceRevision against target at targetRevision, applied to the
   * working copy file.
   */
  public void execute(WorkingCopyRoot root, ClientFactory clientFactory, EventHandlerFactory policy,
                    PendingChangeSet listener, ProgressListener2 monitor, CancelToken token)
    throws SVNException, ProfileException {
    SVNDiffClient client = clientFactory.createDiffClient(policy.createHandler(monitor, false));
    SVNURL sourceUrl = mergeSpec.sourceLocation.toUrl();
    SVNURL targetUrl = mergeSpec.targetLocation.toUrl();
    SVNRevision sourceRevision = RepositoryTask.toRevision(mergeSpec.sourceRevision);
    SVNRevision targetRevision = RepositoryTask.toRevision(mergeSpec.targetRevision);
    File workingCopyFile = root.toFile(workingCopy);
    log.debug("Merge from " + mergeSpec.sourceLocation + " (" + mergeSpec.sourceRevision + ") and " + mergeSpec.targetLocation + " (" + mergeSpec.targetRevision + ") to " + workingCopyFile + ";" + mergeSpec.force + ";" + mergeSpec.ignoreAncestry);
    // Ancestry is used unless ignoreAncestry is set. An SVNException here skips the success
    // message below. SVNDiffClient's two-URL merge fails on the old working copy format
    // (SvnMerge.getRevisionRanges reads a single source), so the old-format client merges.
    SVNDiffClient16 merger = new SVNDiffClient16(clientFactory.authManager, clientFactory.context);
    merger.setEventHandler(policy.createHandler(monitor, false));
    merger.doMerge(
      sourceUrl,
      sourceRevision,
      targetUrl,
      targetRevision,
      workingCopyFile,
      mergeSpec.force,
      !mergeSpec.ignoreAncestry,
      false,
      false
    );
    // The success message is set only after doMerge returns normally.
    policy.setMessage(PathUtils.toPathString(workingCopy) + " successfully merged.");
  }


}
