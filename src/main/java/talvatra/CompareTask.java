/*
 * Fetches a repository revision of a file into a temp file, then compares it with either the
 * working-copy file or its BASE version. The comparator settings found for the file name choose
 * the route. An external program gets two real files. The built-in compare window gets stream
 * sources with their own codecs, and only the working-copy side gets a saver.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

/**
 * Compares a file at a repository revision (HEAD when none is given) with the working-copy file
 * or with its BASE version, in the external tool or the built-in compare.
 */
public final class CompareTask implements Operation {
  /**
   * Versioned files that have a repository URL.
   */
  public static final Set ignoredKinds = StatusKind.minus(StatusKind.notAddedStates, new StatusKind[] {
      StatusKind.MISSING, StatusKind.REMOVED
  });

  private final ChangeEntry2 entry;
  private final boolean compareBase;
  private final Long revision;
  private final HostFrame context;
  private final FileCompareSettings compareSettings;
  private final EncodingSetting encoding;
  private final Runnable refresher;

  public CompareTask(ChangeEntry2 entry, boolean compareBase, Long revision, HostFrame context,
      FileCompareSettings compareSettings, EncodingSetting encoding, Runnable refresher) {
    Assertions2.notNull(entry);
    Assertions2.notNull(context);
    this.entry = entry;
    this.compareBase = compareBase;
    this.revision = revision;
    this.context = context;
    this.compareSettings = compareSettings;
    this.encoding = encoding;
    this.refresher = refresher;
  }

  public final void run3(WorkingCopyRoot root, ClientFactory factory, ProgressListener2 progress, CancelToken cancelToken)
      throws SVNException {
    // A null revision becomes -1 for the checkout and "HEAD" in names. For example, revision 57
    // gives the temp-file part "r57" and the left pane title "Foo.java (57)".
    long rev = revision != null ? revision.longValue() : -1;
    String revisionName = revision != null ? String.valueOf(revision) : "HEAD";
    String name = entry.getName();
    File revisionFile;
    try {
      revisionFile = TempDirectory.createTempFile("compare", "r" + revisionName, name);
    } catch (IOException e) {
      // The IOException is rethrown wrapped in a RepositoryOperationException, because run3
      // declares only SVNException.
      throw new RepositoryOperationException(e);
    }
    AbstractFileCompare.checkout(root.getUrl(entry.path), rev, revisionFile, factory, progress);

    StreamSource left = new FileStreamSource(revisionFile);
    StreamSource right = compareBase ? WorkingCopyFileSource.open(root, factory, entry.path)
        : new FileStreamSource(root.toFile(entry.path));

    ExternalCompareSettings externalSettings = compareSettings.findComparator(name);
    if (externalSettings.useExternal) {
      // An external program needs a file path, so the BASE stream is written to a temp file tagged
      // "base". The working-copy file is passed as it is, and the method returns without opening
      // the built-in view.
      File rightFile = compareBase ? OpenCompareTask.writeTempFile(name, right, "base") : root.toFile(entry.path);
      ExternalCompareSettings.runExternalCompare(externalSettings, revisionFile, rightFile, context.getUiHandler());
      return;
    }

    // Only the working-copy side can be saved back.
    BomAwareCodec leftCodec = encoding.createFilter();
    BomAwareCodec rightCodec = encoding.createFilter();
    ContentSaver saver = compareBase ? null : new ContentSaver(entry, context.getDocument(), rightCodec, refresher);
    // The left pane is titled with the name and the revision, for example "Foo.java (HEAD)", and
    // has no saver. The right pane is titled "Base File" or "Working Copy".
    FileCompareFrame.show(new RepositoryLocation(name + " (" + revisionName + ")", left, leftCodec, null),
        new RepositoryLocation(compareBase ? "Base File" : "Working Copy", right, rightCodec, saver),
        compareSettings.getBuiltInComparator(), context);
  }
}
