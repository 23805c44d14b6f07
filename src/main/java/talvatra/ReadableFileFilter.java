package talvatra;

import java.io.File;

import javax.swing.JOptionPane;

/**
 * Accepts an existing, readable file; otherwise tells the user so under the dialog's title.
 */
public final class ReadableFileFilter implements FileAcceptor {
  private final String title;

  public ReadableFileFilter(String title) {
    this.title = title;
  }

  public boolean accept(File path) {
    if (path.isFile() && path.canRead()) {
      return true;
    }
    JOptionPane.showMessageDialog(null, "Cannot read '" + path + "'.", title, JOptionPane.ERROR_MESSAGE);
    return false;
  }
}
