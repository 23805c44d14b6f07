/*
 * Opens the conflict merge tool for a single working copy entry. processItem asks the status
 * client for the base, new and working conflict files, builds a merge file set from them and the
 * conflicted file, and hands it to the merge settings with a marker parser, a save handler and the
 * current window state. If a conflict file is absent, the user is warned and the merge is skipped.
 * If one is named but is not a file, a RepositoryOperationException stops the item. IO failures
 * during the merge are reported through the host's UI handler and the log.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusClient;

public final class ConflictSolverTask extends RecursiveOperation {
  private static final MessageLog log = LogProvider.getLogger("talvatra.conflictsolver");
  private final HostFrame context;
  private final ConflictMergeSettings mergeHandler;
  private final EncodingSetting settingsProvider;

  public ConflictSolverTask(ChangeEntry2 entry, HostFrame context, ConflictMergeSettings mergeHandler, EncodingSetting settingsProvider) {
    // The entry is wrapped in a one-element list because the recursive base takes a list of
    // entries.
    super(Collections.singletonList(entry), "Comparing {0}");
    Assertions2.notNull(context);
    Assertions2.notNull(mergeHandler);
    Assertions2.notNull(settingsProvider);
    this.context = context;
    this.mergeHandler = mergeHandler;
    this.settingsProvider = settingsProvider;
  }

  public final void processItem(ChangeEntry2 entry, WorkingCopyRoot resolver, ClientFactory factory) throws SVNException {
    File file = resolver.toFile(entry.path);
    ConflictMarkerParser parser = new ConflictMarkerParser();
    String title = ConflictSolverInfo.titleFor(entry.getName());
    BomAwareCodec codec = this.settingsProvider.createFilter();
    ContentSaver handler = new ContentSaver(entry, this.context.getDocument(), codec, null);
    WindowState windowState = AppSettings.getInstance().getWindowBounds().getWindowState();
    try {
      MergeFiles files;
      // A null result means a conflict file was missing and the user has already been warned, so
      // nothing else is done.
      if ((files = createConflictFiles(file, factory, this.context.getUiHandler())) == null) {
        return;
      }
      ConflictMergeSettings.mergeFiles(files, parser, new MergeResultHandler(this.context, entry), handler, title, this.mergeHandler, codec, this.context, windowState, new ErrorReporter());
    }
    catch (IOException e) {
      ErrorReporter2.reportIOError(e, this.context.getUiHandler(), log);
    }
  }

  private static MergeFiles createConflictFiles(File file, ClientFactory factory, StatusSink handler) throws SVNException {
    SVNStatusClient client;
    SVNStatus status;
    File file1;
    // The status is read for this file without contacting the repository (remote is false). Base,
    // new and working files are checked in that order, and the first missing one stops the
    // sequence.
    if ((file1 = requireConflictFile((status = (client = factory.createStatusClient(null)).doStatus(file, false)).getConflictOldFile(), "Base File", handler)) == null) {
      return null;
    }
    File file2;
    if ((file2 = requireConflictFile(status.getConflictNewFile(), "New File", handler)) == null) {
      return null;
    }
    File file3;
    if ((file3 = requireConflictFile(status.getConflictWrkFile(), "Work File", handler)) == null) {
      return null;
    }
    // The conflicted target file is passed with its absolute path, while the working and new files
    // are passed with just their names. The base file comes last.
    return new MergeFiles(file3, file3.getName(), file2, file2.getName(), file, file.getAbsolutePath(), file1);
  }

  private static File requireConflictFile(File file, String label, StatusSink handler) throws SVNException {
    if (file == null) {
      // The warning goes through the sink's removeEntry, which in MessageDialogs shows a warning
      // pane.
      handler.removeEntry("The conflict solver can't be started, because there is no '" + label + "'.\n" + "(This is for instance the case for binary files.)", "Conflict Solver");
      return null;
    }
    if (!file.isFile()) {
      throw new RepositoryOperationException("Conflict " + label + " '" + file.getAbsolutePath() + "' does not exist.");
    }
    return file;
  }
}
