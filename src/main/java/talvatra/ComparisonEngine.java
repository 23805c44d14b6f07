/*
 * The check-out dialog of the repository browser. setup stores the directory and revision, fills
 * the source label and pre-fills the target. execute rejects a bad target and records the accepted
 * one in the options. buildContent lays out the three fields. run reads the same target field and
 * checkbox and starts the check-out in the background. It copies the state that setup stored, so a
 * started task is not changed by a later setup.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * The repository browser's check-out dialog: the selected directory, at the browsed revision, is
 * checked out into the local directory entered here (which may exist, but must not be a file).
 */
public final class ComparisonEngine extends ErrorHandlingTask {
  private final OptionsProvider options;
  private final FileChooserSetting targetField = FileChooserSetting.create(CheckoutStrings.getLocalDirectoryLabel());
  private final CheckBoxOption nonRecursive = new CheckBoxOption(CheckoutStrings.getNonRecursiveDescription());
  private final LabelField sourceLabel = LabelField.create(CheckoutStrings.getCheckoutPathLabel());
  private Editable2 editable;
  private RepoPath path;
  private Long revision;

  public ComparisonEngine(OptionsProvider options) {
    super(new ErrorReporter());
    Assertions2.notNull(options);
    this.options = options;
    title = CheckoutStrings.getCheckOutTitle();
  }

  /**
   * The directory to check out; a null revision is HEAD. The target starts with the last one used.
   */
  public final void setup(Editable2 editable, RepoPath path, Long revision) {
    Assertions2.notNull(editable);
    Assertions2.notNull(path);
    this.editable = editable;
    this.path = path;
    this.revision = revision;
    // The label is the path text followed by the revision, or by "HEAD" when the revision is null,
    // in parentheses, for example "... (1200)".
    sourceLabel.setLabelText(PathUtils.toPathString(path) + " (" + (revision != null ? revision.toString() : "HEAD") + ")");
    java.util.List recent = options.getOptions2().getRecentUrls();
    // An empty recent list leaves the target without a path; otherwise the first entry pre-fills
    // it. The non-recursive box is cleared on every setup.
    targetField.setPath(recent.isEmpty() ? null : (String) recent.get(0));
    nonRecursive.setChecked(false);
  }

  public final void execute() throws OperationException {
    File target = targetField.getFile();
    // A blank entry or an existing regular file is rejected, with the error tied to the target
    // field. A path that does not exist yet passes this check.
    if (target == null || target.isFile()) {
      throw new OperationException(targetField, CheckoutStrings.getInvalidDirectoryMessage());
    }
    // Stores the accepted target as an absolute path in the options.
    options.getOptions2().setTargetPath(target.getAbsolutePath());
  }

  public final JComponent buildContent() {
    LayoutBuilder builder = new LayoutBuilder();
    builder.addColumn();
    builder.addColumnSpacing();
    builder.addColumn();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    // The odd row indexes are the spacing rows, so the three fields go into rows 0, 2 and 4 of the
    // first column.
    builder.add(sourceLabel, 0, 0);
    builder.add(targetField, 2, 0);
    builder.add(nonRecursive, 4, 0);
    return builder.panel;
  }

  /**
   * Checks out in the background of the browser's owner; errors go to the sink.
   */
  public final void run(NodeSelectionListener owner, StatusSink sink, WorkspaceController source) {
    final File target = targetField.getFile();
    // Non-recursive checks out only the directory's files (depth FILES); otherwise the whole tree
    // is checked out (INFINITY).
    final SVNDepth depth = nonRecursive.isChecked() ? SVNDepth.FILES : SVNDepth.INFINITY;
    // The fields are copied into finals, so the background task keeps this selection even if setup
    // runs again before the task starts.
    final Editable2 checkedOut = editable;
    final RepoPath checkedOutPath = path;
    // The same revision serves as both the peg revision and the operative revision of doCheckout;
    // a null revision means HEAD.
    final SVNRevision svnRevision = revision != null ? SVNRevision.create(revision.longValue()) : SVNRevision.HEAD;
    owner.onSelect(new RepositoryTask(source.statusModel, sink) {
      public final void execute(ClientFactory factory, ProgressListener2 progress, CancelToken cancel) throws SVNException {
        RepositoryLocation2 url = checkedOut.buildLocation().withPath(checkedOutPath);
        progress.setMessage(CheckoutStrings.getCheckingOutMessage(DefaultLabelSource.INSTANCE.format(url)));
        progress.setProgress(Double.NaN);
        // The last argument, false, makes the check-out fail rather than take over unversioned
        // files already in the target.
        factory.createUpdateClient(null).doCheckout(url.toUrl(), target, svnRevision, svnRevision, depth, false);
      }
    });
  }
}
