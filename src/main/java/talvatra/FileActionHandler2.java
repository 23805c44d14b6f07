package talvatra;

import java.io.File;

/**
 * Opens a working-copy file with the program that the editor settings configure for its name.
 */
public final class FileActionHandler2 {
  /**
   * Without a matching program only a warning is shown. The external program reads the file
   * itself, so the project's text encoding is not needed here.
   */
  public static void perform(ChangeEntry2 entry, HostFrame host, EditorConfig editors, EncodingSetting encoding) {
    File file = host.getDocument().getWorkingCopy().toFile(entry.path);
    FileTypeFilter program = editors.getEditor(file.getName());
    if (program == null) {
      host.getUiHandler().removeEntry("Please first configure the external command, which should be used to open files named '"
          + file.getName() + "'.", OpenCommandLabels.openLabel());
      return;
    }
    program.chooseFileType(file, host.getUiHandler());
  }
}
