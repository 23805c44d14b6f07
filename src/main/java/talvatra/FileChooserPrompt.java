/*
 * Asks the user for one file through a Swing JFileChooser, as an open or a save dialog. The
 * previous file is preselected and the view is limited to the given name filter when one is set.
 * resolve returns the chosen file, or null when the dialog ends without approval.
 */
package talvatra;

import java.awt.Window;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * @noinspection ALL
 */
public final class FileChooserPrompt implements FileResolver {

  public static FileResolver createOpen(NamePatternFilter fileFilter, FileAcceptor fileAcceptor) {
    return new FileChooserPrompt(fileFilter, false);
  }

  public static FileResolver createSave(NamePatternFilter fileFilter, FileAcceptor fileAcceptor, ExtensionCompleter extensionCompleter) {
    return new FileChooserPrompt(fileFilter, true);
  }

  private final NamePatternFilter fileFilter;
  /**
   * True shows the save dialog, false the open dialog.
   */
  private final boolean saveDialog;

  private FileChooserPrompt(NamePatternFilter fileFilter, boolean saveDialog) {
    this.fileFilter = fileFilter;
    this.saveDialog = saveDialog;
  }

  public final File resolve(StatusSink statusSink, File previousFile) {
    JFileChooser fileChooser = new JFileChooser();
    fileChooser.setMultiSelectionEnabled(false);
    // With no previous file the chooser starts at its default location.
    if ( previousFile != null ) {
        fileChooser.setSelectedFile( previousFile );
    }

    if (this.fileFilter != null) {
      // Adapts the NamePatternFilter to Swing's FileFilter; getDescription supplies the filter
      // name that the chooser lists.
      fileChooser.setFileFilter(new FileFilter() {
        public final boolean accept(File file) {
          return fileFilter.matches(file);
        }

        public final String getDescription() {
          return fileFilter.getName();
        }
      });
    }

    // The dialog is parented to the default owner window from DialogUtils.
    final Window owner = DialogUtils.getDefaultOwner();
    final int result = this.saveDialog
      ? fileChooser.showSaveDialog(owner)
      : fileChooser.showOpenDialog(owner);
    // Cancel, closing the dialog, or an error all give null.
    if (result != JFileChooser.APPROVE_OPTION)
      return null;

    return fileChooser.getSelectedFile();
  }

}
