/*
 * Compares the two sides of one log row: the constructor derives the title and both side labels
 * from the row, and loadLeft and loadRight each fetch one side through load. The left side is the
 * copy source at its copy revision or, without a copy, the same path one revision earlier. load
 * checks out a single revision into a new temp file and returns it as a stream source.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * Compares a changed file of the repository-changes panel as it was in its revision with the
 * revision before, or with its copy source when it was copied there. The row's paths lie below the
 * repository root, which is asked from the repository of the project's location.
 */
public final class CheckoutOperation extends AbstractFileCompare {
  private final LogRow row;
  private final RepositoryLocation2 location;
  private final RepoPath leftPath;
  private final long leftRevision;

  public CheckoutOperation(LogRow row, RepositoryLocation2 location, ViewWindow window, FileCompareSettings compareSettings,
      EncodingSetting encoding, UrlFormatter formatter, ClientFactory clientFactory, StatusSink errorHandler) {
    // The left path and revision come from static helpers because the super call must come first;
    // the same helpers fill the fields below.
    super(formatter.format(location) + ": " + row.path, leftPathOf(row).getName(), row.path.getName(),
        String.valueOf(leftRevisionOf(row)), String.valueOf(row.revision), window, compareSettings, encoding, clientFactory,
        errorHandler);
    this.row = row;
    this.location = location;
    this.leftPath = leftPathOf(row);
    this.leftRevision = leftRevisionOf(row);
  }

  private static RepoPath leftPathOf(LogRow row) {
    return row.copyPath != null ? row.copyPath : row.path;
  }

  /**
   * A row at revision 42 with no copy gives 41; a copied row gives its copyRevision whatever its
   * own revision is.
   */
  private static long leftRevisionOf(LogRow row) {
    return row.copyPath != null ? row.copyRevision : row.revision - 1;
  }

  public final ContentSaver createPane(BomAwareCodec outputFilter) {
    return null;
  }

  public final StreamSource loadLeft(ClientFactory clientFactory, ProgressListener2 progress) throws SVNException {
    return load(leftPath, leftRevision, clientFactory, progress);
  }

  public final StreamSource loadRight(ClientFactory clientFactory, ProgressListener2 progress) throws SVNException {
    return load(row.path, row.revision, clientFactory, progress);
  }

  private StreamSource load(RepoPath path, long revision, ClientFactory clientFactory, ProgressListener2 progress) throws SVNException {
    File file;
    try {
      // The revision in the temp file's name keeps the left and right copies of the same file
      // apart.
      file = TempDirectory.createTempFile("compare", "r" + revision, path.getName());
    }
    catch (IOException e) {
      throw new RepositoryOperationException(e);
    }
    // The session is opened only to learn the repository root, and it is closed in finally even
    // when that query throws.
    SVNRepository repository = RepositoryUtil.createRepository(location, clientFactory.authManager);
    RepositoryLocation2 root;
    try {
      root = RepositoryLocation2.fromUrl(repository.getRepositoryRoot(true));
    }
    finally {
      repository.closeSession();
    }
    checkout(root.withPath(path), revision, file, clientFactory, progress);
    return new FileStreamSource(file);
  }
}
