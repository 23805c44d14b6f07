package talvatra;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * The BASE (pristine) text of a working-copy file. It is read when the source is opened, on the
 * calling task's thread, so the view later reads it from memory.
 */
public final class WorkingCopyFileSource implements StreamSource {
  private final File file;
  private final byte[] content;

  /**
   * Null when the file has no BASE text: unversioned, or added without history.
   */
  public static StreamSource open(WorkingCopyRoot root, ClientFactory factory, RepositoryPath path) throws SVNException {
    File file = root.toFile(path);
    SVNStatus status = factory.createStatusClient(null).doStatus(file, false);
    SVNStatusType type = status == null ? SVNStatusType.STATUS_UNVERSIONED : status.getContentsStatus();
    if (type == SVNStatusType.STATUS_UNVERSIONED || type == SVNStatusType.STATUS_IGNORED
        || type == SVNStatusType.STATUS_NONE || (type == SVNStatusType.STATUS_ADDED && !status.isCopied())) {
      return null;
    }

    SVNWCClient client = factory.createWCClient(null);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    client.doGetFileContents(file, SVNRevision.UNDEFINED, SVNRevision.BASE, false, out);
    return new WorkingCopyFileSource(file, out.toByteArray());
  }

  private WorkingCopyFileSource(File file, byte[] content) {
    this.file = file;
    this.content = content;
  }

  public final InputStream openStream() {
    return new ByteArrayInputStream(content);
  }

  public final String toString() {
    return file.getAbsolutePath() + " (BASE)";
  }
}
