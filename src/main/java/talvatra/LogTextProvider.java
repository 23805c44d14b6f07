package talvatra;

import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNCopySource;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Copies a repository location, at a revision (HEAD when null), to another location of the same
 * repository profile, as one commit with the given comment.
 */
public final class LogTextProvider implements PathResolver {
  private final Editable2 profile;
  private final RepositoryPath copyFrom;
  private final RepositoryPath copyTo;
  private final Long revision;
  private final String comment;

  /**
   * The sink is the dialog's; the copy reports its result through the returned message.
   */
  public LogTextProvider(Editable2 profile, RepositoryPath copyFrom, RepositoryPath copyTo, Long revision, String comment, StatusSink sink) {
    Assertions2.notNull(profile);
    Assertions2.notNull(copyFrom);
    Assertions2.notNull(copyTo);
    this.profile = profile;
    this.copyFrom = copyFrom;
    this.copyTo = copyTo;
    this.revision = revision;
    this.comment = comment;
  }

  public String resolve(ClientFactory clientFactory) throws SVNException {
    RepositoryLocation2 root = profile.getLocation();
    RepositoryLocation2 source = root.withPath(copyFrom);
    RepositoryLocation2 target = root.withPath(copyTo);
    SVNRevision sourceRevision = RepositoryTask.toRevision(revision);
    RepositoryTask.log.debug("Copy " + source + " (" + revision + ") to " + target);
    SVNCommitInfo info = clientFactory.createCopyClient(null).doCopy(new SVNCopySource[] {new SVNCopySource(sourceRevision, sourceRevision, source.toUrl())},
        target.toUrl(), false, false, true, comment, null);
    return "Copied " + PathUtils.toPathString(copyFrom) + " to " + PathUtils.toPathString(copyTo) + " (" + info.getNewRevision() + ").";
  }
}
