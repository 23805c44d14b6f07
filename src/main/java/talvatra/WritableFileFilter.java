package talvatra;

import java.io.File;

import javax.swing.JOptionPane;

/**
 * Accepts a file that can be written: an existing writable file, or a new one in a writable
 * directory; otherwise tells the user so under the dialog's title.
 */
public final class WritableFileFilter implements FileAcceptor {
  private final String title;

  public static WritableFileFilter create(String title) {
    return new WritableFileFilter(title);
  }

  private WritableFileFilter(String title) {
    this.title = title;
  }

  public boolean accept(File path) {
    final File parent = path.getAbsoluteFile().getParentFile();
    final boolean writable = path.exists() ? path.isFile() && path.canWrite() : parent != null && parent.isDirectory() && parent.canWrite();
    if (!writable) {
      JOptionPane.showMessageDialog(null, "Cannot write '" + path + "'.", title, JOptionPane.ERROR_MESSAGE);
    }
    return writable;
  }
}
