/*
 * Runs a comparison of two versions of a file. Subclasses supply the left and right content and a
 * pane for saving. execute loads both sides and reports progress as 0, then 0.5 after the left
 * side, then 1 once the pane exists. It then either hands temp copies to an external tool or opens
 * the built-in compare window. The static checkout helper opens a repository session on a file's
 * parent directory to fetch one revision of that file.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.io.SVNRepository;

public abstract class AbstractFileCompare extends RepositoryTask {

  private static final MessageLog log = LogProvider.getLogger("talvatra.command.log.filecompare");

  private final String leftRevision;

  private final String rightRevision;

  private final FileCompareSettings compareSettings;

  private final EncodingSetting tempFactory;

  private final String title;

  private final String leftName;

  private final String rightName;

  private final ViewWindow options;

  public AbstractFileCompare(String _title, String _leftName, String _rightName, String _leftRevision,
      String _rightRevision, ViewWindow _options, FileCompareSettings _compareSettings,
      EncodingSetting _tempFactory, ClientFactory clientFactory, StatusSink errorHandler) {
    super(clientFactory, errorHandler);

    title = _title;
    leftName = _leftName;
    rightName = _rightName;
    options = _options;
    leftRevision = _leftRevision;
    rightRevision = _rightRevision;
    compareSettings = _compareSettings;
    tempFactory = _tempFactory;
  }

  /**
   * Checks out the file at the given URL and revision into the given local file.
   */
  public static void checkout(RepositoryLocation2 url, long revNumber, File file, ClientFactory clientFactory, ProgressListener2 progressListener) throws SVNException {
    log.trace("Going to checkout " + url + " (" + revNumber + ")");

    // The session is opened on the parent, so a URL with no parent is rejected before any session
    // exists.
    RepositoryLocation2 parentUrl = url.getParent();
    if (parentUrl == null) {
      throw new RepositoryOperationException("Can't determine parent directory for file " + url);
    }

    SVNRepository repository = RepositoryUtil.createRepository(parentUrl, clientFactory.authManager);
    try {
      RepositoryPath2 path = RepositoryPath2.openAtRevision(repository, url, revNumber);

      // Only a file is checked out; if the URL names a directory nothing is written and no error
      // is raised.
      if (path.isFile()) {
        path.checkoutFile(file, progressListener);
        log.trace("Checked out " + url + " (" + revNumber + ")");
      }
    } finally {
      // Closing in finally releases the session even when opening the path or the checkout throws.
      repository.closeSession();
    }
  }

  public abstract StreamSource loadLeft(ClientFactory clientFactory2, ProgressListener2 progressListener2) throws SVNException;

  public abstract StreamSource loadRight(ClientFactory clientFactory2, ProgressListener2 progressListener2) throws SVNException;

  public abstract ContentSaver createPane(BomAwareCodec outputFilter);

  public final void execute(ClientFactory clientFactory2, ProgressListener2 progressListener2, CancelToken cancelable) throws SVNException, ProfileException {
    progressListener2.setProgress(0.0);

    StreamSource left = loadLeft(clientFactory2, progressListener2);
    progressListener2.setProgress(0.5);
    StreamSource right = loadRight(clientFactory2, progressListener2);
    // Each side gets its own codec from the encoding setting, and only the right one is handed to
    // the pane.
    BomAwareCodec leftFilter = tempFactory.createFilter();
    BomAwareCodec rightFilter = tempFactory.createFilter();

    ContentSaver pane = createPane(rightFilter);
    progressListener2.setProgress(1.0d);

    // The comparator is chosen by the left name alone; the right name plays no part in the choice.
    ExternalCompareSettings externalCompareSettings = compareSettings.findComparator(leftName);
    if (externalCompareSettings.useExternal) {
      File leftTempFile = OpenCompareTask.writeTempFile(leftName, left, "left");
      File rightTempFile = OpenCompareTask.writeTempFile(rightName, right, "right");
      ExternalCompareSettings.runExternalCompare(externalCompareSettings, leftTempFile, rightTempFile, errorHandler);
    } else {
      // Labels join name and revision, e.g. leftName "A.java" and revision "12" give "A.java
      // (12)"; the left side gets no saver.
      RepositoryLocation leftLocation = new RepositoryLocation(
          leftName + " (" + leftRevision + ")",
          left,
          leftFilter,
          null);

      RepositoryLocation rightLocation = new RepositoryLocation(
          rightName + " (" + rightRevision + ")",
          right,
          rightFilter,
          pane);

      BuiltInComparator comparatorSettings = compareSettings.getBuiltInComparator();
      FileCompareFrame.show(leftLocation, rightLocation, comparatorSettings, options);
    }
  }
}
