/*
 * Holds the choice between an external conflict-solver command and the built-in compare window,
 * persists that choice, and runs a merge either way. mergeFiles reads useExternalSolver. For the
 * external route, it fills a map with the absolute paths of the left, right and merged files,
 * keyed by the three static parameters, and hands the map to the ExternalCommand. For the built-in
 * route, it creates and shows a CompareFrame2 on the event thread and then loads the files into
 * it. Both getters create a default object on first use, so callers never receive null from them.
 */
package talvatra;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class ConflictMergeSettings implements Persistable {
  /**
   * buildFileMap fills each of these three parameters from the matching MergeFiles path.
   */
  private static final CommandParameter leftFileOption = new CommandParameter("leftFile", ConflictSolverStrings.leftFileLabel());
  private static final CommandParameter rightFileOption = new CommandParameter("rightFile", ConflictSolverStrings.rightFileLabel());
  private static final CommandParameter mergedFileOption = new CommandParameter("mergedFile", ConflictSolverStrings.mergedFileLabel());

  /**
   * Read directly by mergeFiles; persisted under "useExternalConflictSolver".
   */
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
   * Only the left, right and merged paths go into the map; baseFile is not included.
   */
  private static Map buildFileMap(MergeFiles files) {
    HashMap fileMap;

    fileMap = new HashMap();
    ConflictMergeSettings.leftFileOption.putValue(files.leftFile.getAbsolutePath(), fileMap);
    ConflictMergeSettings.rightFileOption.putValue(files.rightFile.getAbsolutePath(), fileMap);
    ConflictMergeSettings.mergedFileOption.putValue(files.mergedFile.getAbsolutePath(), fileMap);
    return fileMap;
  }

  public static void mergeFiles(MergeFiles files, ConflictMarkerParser parser, SaveCallback callback, ContentSaver saver, String title, ConflictMergeSettings settings, ReaderFactory readerFactory, ViewWindow window, WindowState windowState, ErrorReporter errorReporter) throws IOException {
    if (settings.useExternalSolver) {
      // The window's target is cast to BaseFrame only on this branch, to obtain its context as the
      // status sink.
      ConflictMergeSettings.runExternalSolver(settings, files, ((BaseFrame) window.getTarget()).context, title);
    } else {
      ConflictMergeSettings.runBuiltinSolver(files, parser, callback, saver, window, readerFactory, windowState, title, errorReporter, settings.getBuiltinSettings());
    }
  }

  private static void runExternalSolver(ConflictMergeSettings settings, MergeFiles files, StatusSink sink, String title) {
    Map fileMap;
    fileMap = ConflictMergeSettings.buildFileMap(files);
    settings.getFileStarter().execute(fileMap, false, title, null, sink);
  }

  private static void runBuiltinSolver(final MergeFiles files, final ConflictMarkerParser parser, final SaveCallback callback, final ContentSaver saver, final ViewWindow window, final ReaderFactory readerFactory, final WindowState windowState, final String title, final ErrorReporter errorReporter, final CompareOptions options) throws IOException {
    // A one-element array lets the anonymous Runnable hand the created frame back out, since
    // captured locals must be final.
    final CompareFrame2 frames[];
    frames = new CompareFrame2[1];
    SwingUtils.runOnEdt(new Runnable() {
      public final void run() {
        frames[0] = new CompareFrame2(title, parser, callback, WindowManager.getInstance(), window, options, errorReporter);
        frames[0].setLayoutHint(windowState);
        frames[0].setVisible(true);
      }
    });
    // Reads frames[0] after runOnEdt returns, so it relies on the Runnable having already run.
    frames[0].loadMergeFiles(files, saver, readerFactory);
  }

  /**
   * Writes through the getters, so a missing object is saved as a freshly created default rather
   * than as null.
   */
  public final void writeTo(PropertySetter2 writer) throws AppException {
    writer.setBooleanValue("useExternalConflictSolver", this.useExternalSolver);
    writer.setObject("fileStarter", this.getFileStarter(), Keys.OBJECT_TYPE);
    writer.setObject("builtinSettings", this.getBuiltinSettings(), Keys.OBJECT_TYPE);
  }

  /**
   * When the key is absent, useExternalSolver keeps its current value. The two objects fall back
   * to null instead, and the getters recreate defaults on next use.
   */
  public final void readFrom(TypedPropertyStore reader) throws AppException {
    this.useExternalSolver = reader.readBooleanOrDefault("useExternalConflictSolver", this.useExternalSolver);
    this.fileStarter = (ExternalCommand) reader.readObjectOrDefault("fileStarter", null, Keys.OBJECT_TYPE);
    this.builtinSettings = (CompareOptions) reader.readObjectOrDefault("builtinSettings", null, Keys.OBJECT_TYPE);
  }

  public final ExternalCommand getFileStarter() {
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
