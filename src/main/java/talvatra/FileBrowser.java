package talvatra;

import java.awt.Component;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicFileChooserUI;

/**
 * The file browsing part of a file dialog: a file chooser without its own buttons, whose chosen
 * file the dialog reads. A name filter restricts the files shown, the selection handler completes
 * a typed name's extension, and the change listener decides whether the chosen file is accepted.
 */
public final class FileBrowser {
  public FileAcceptor changeListener;
  public ExtensionCompleter selectionHandler;
  private final JFileChooser chooser = new JFileChooser();

  /**
   * The owner is the component of the dialog that shows this browser.
   */
  public FileBrowser(Component owner) {
    chooser.setControlButtonsAreShown(false);
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
  }

  public JComponent getComponent() {
    return chooser;
  }

  /**
   * A directory becomes the shown one; a file is shown in its directory and selected.
   */
  public void setDirectory(File path) {
    if (path.isDirectory()) {
      chooser.setCurrentDirectory(path);
    } else {
      chooser.setSelectedFile(path);
    }
  }

  public void reset() {
    chooser.setSelectedFile(null);
    if (chooser.getUI() instanceof BasicFileChooserUI) {
      ((BasicFileChooserUI) chooser.getUI()).setFileName("");
    }
  }

  /**
   * Drops the name filters and reads the shown directory again.
   */
  public void reload() {
    chooser.resetChoosableFileFilters();
    chooser.rescanCurrentDirectory();
  }

  public void setNameFilter(final NamePatternFilter filter) {
    final FileFilter fileFilter = new FileFilter() {
      public boolean accept(File f) {
        return f.isDirectory() || filter.matches(f);
      }

      public String getDescription() {
        return filter.getName();
      }
    };
    chooser.addChoosableFileFilter(fileFilter);
    chooser.setFileFilter(fileFilter);
  }

  /**
   * The chosen file, its name completed by the selection handler, or with none chosen the shown
   * directory (so a directory, such as a working copy's root, is chosen by opening it); null when
   * the change listener refuses it.
   */
  public File getCurrentDirectory() {
    File file = chooser.getSelectedFile();
    // Without the chooser's own buttons a typed name is not yet its selected file.
    String typed = chooser.getUI() instanceof BasicFileChooserUI ? ((BasicFileChooserUI) chooser.getUI()).getFileName() : null;
    if (typed != null && typed.trim().length() > 0) {
      file = new File(typed.trim()).isAbsolute() ? new File(typed.trim()) : new File(chooser.getCurrentDirectory(), typed.trim());
    }
    if (file == null) {
      file = chooser.getCurrentDirectory();
    } else if (selectionHandler != null) {
      file = new File(file.getParentFile(), selectionHandler.completeWildcard(file.getName()));
    }
    if (changeListener != null && !changeListener.accept(file)) {
      return null;
    }
    return file;
  }
}
