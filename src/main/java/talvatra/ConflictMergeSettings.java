package talvatra;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Persisted choice between an external conflict-solver command and the built-in compare frame,
 * with the settings for each.
 */
public final class ConflictMergeSettings implements Persistable {
  private static final CommandParameter leftFileOption = new CommandParameter("leftFile", ConflictSolverStrings.leftFileLabel());
  private static final CommandParameter rightFileOption = new CommandParameter("rightFile", ConflictSolverStrings.rightFileLabel());
  private static final CommandParameter mergedFileOption = new CommandParameter("mergedFile", ConflictSolverStrings.mergedFileLabel());

  public boolean useExternalSolver;
  private ExternalCommand fileStarter;
  private CompareOptions builtinSettings;

  public static CommandParameter getLeftFileOption() {
    return ConflictMergeSettings.leftFileOption;
  }

  public static CommandParameter getRightFileOption() {
    return ConflictMergeSettings.rightFileOption;
  }

  public static CommandParameter getMergedFileOption() {
    return ConflictMergeSettings.mergedFileOption;
  }

  /**
   * Maps the left, right and merged options to absolute paths for the external command. baseFile
   * is not passed.
   */
  private static Map buildFileMap(MergeFiles files) {
    HashMap fileMap;

    fileMap = new HashMap();
    ConflictMergeSettings.leftFileOption.putValue(files.leftFile.getAbsolutePath(), fileMap);
    ConflictMergeSettings.rightFileOption.putValue(files.rightFile.getAbsolutePath(), fileMap);
    ConflictMergeSettings.mergedFileOption.putValue(files.mergedFile.getAbsolutePath(), fileMap);
    return fileMap;
  }

  public static void mergeFiles(MergeFiles rn1, ConflictMarkerParser r, SaveCallback kl, ContentSaver pa, String title, ConflictMergeSettings rx1, ReaderFactory jq, ViewWindow yw1, WindowState z1, ErrorReporter tb) throws IOException {
    if (rx1.useExternalSolver) {
      // The frame's context serves as the status sink for the command.
      ConflictMergeSettings.runExternalSolver(rx1, rn1, ((BaseFrame) yw1.getTarget()).context, title);
    } else {
      ConflictMergeSettings.runBuiltinSolver(rn1, r, kl, pa, yw1, jq, z1, title, tb, rx1.getBuiltinSettings());
    }
  }

  private static void runExternalSolver(ConflictMergeSettings rx1, MergeFiles rn1, StatusSink e, String title) {
    Map fileMap;
    fileMap = ConflictMergeSettings.buildFileMap(rn1);
    rx1.getFileStarter().execute(fileMap, false, title, null, e);
  }

  private static void runBuiltinSolver(final MergeFiles rn1, final ConflictMarkerParser r, final SaveCallback kl, final ContentSaver pa, final ViewWindow yw1, final ReaderFactory jq, final WindowState z1, final String title, final ErrorReporter tb, final CompareOptions options) throws IOException {
    // A one-element array lets the EDT runnable hand the frame back to this thread.
    final CompareFrame2 frames[];
    frames = new CompareFrame2[1];
    SwingUtils.runOnEdt(new Runnable() {
      public final void run() {
        frames[0] = new CompareFrame2(title, r, kl, WindowManager.getInstance(), yw1, options, tb);
        frames[0].setLayoutHint(z1);
        frames[0].setVisible(true);
      }
    });
    // Runs on the calling thread. runOnEdt must have run the runnable before returning, or
    // frames[0] is still null here.
    frames[0].loadMergeFiles(rn1, pa, jq);
  }

  public final void writeTo(PropertySetter2 po) throws AppException {
    po.setBooleanValue("useExternalConflictSolver", this.useExternalSolver);
    // The getters create defaults, so both objects are always written even if never set.
    po.setObject("fileStarter", this.getFileStarter(), Keys.OBJECT_TYPE);
    po.setObject("builtinSettings", this.getBuiltinSettings(), Keys.OBJECT_TYPE);
  }

  public final void readFrom(TypedPropertyStore ru) throws AppException {
    // The flag keeps its current value when the key is absent.
    this.useExternalSolver = ru.readBooleanOrDefault("useExternalConflictSolver", this.useExternalSolver);
    // Absent keys give null, and the getters then create fresh defaults; previously held objects
    // are dropped.
    this.fileStarter = (ExternalCommand) ru.readObjectOrDefault("fileStarter", null, Keys.OBJECT_TYPE);
    this.builtinSettings = (CompareOptions) ru.readObjectOrDefault("builtinSettings", null, Keys.OBJECT_TYPE);
  }

  public final ExternalCommand getFileStarter() {
    // Created on first access.
    if (this.fileStarter == null) {
      this.fileStarter = new ExternalCommand();
    }
    return this.fileStarter;
  }

   public final CompareOptions getBuiltinSettings() {
    if (this.builtinSettings == null) {
      this.builtinSettings = new CompareOptions();
    }
    return this.builtinSettings;
  }
}
