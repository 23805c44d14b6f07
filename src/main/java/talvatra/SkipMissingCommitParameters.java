package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.wc.ISVNCommitParameters;

/**
 * Commit parameters that leave files and directories missing on disk out of the commit instead
 * of deleting them; items the user scheduled for deletion are deleted as usual.
 */
public final class SkipMissingCommitParameters implements ISVNCommitParameters {
  public final Action onMissingFile(File file) {
    return SKIP;
  }

  public final Action onMissingDirectory(File dir) {
    return SKIP;
  }

  public final boolean onDirectoryDeletion(File dir) {
    return true;
  }

  public final boolean onFileDeletion(File file) {
    return true;
  }
}
