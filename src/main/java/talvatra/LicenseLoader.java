package talvatra;

import java.awt.Dimension;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.swing.JTextArea;

/**
 * The licence agreement, read from /license.txt on the class path, in a scroll pane.
 */
public final class LicenseLoader {
  public static ScrollPaneFactory loadLicense() {
    final JTextArea text = new JTextArea(readLicense());
    text.setEditable(false);
    text.setLineWrap(true);
    text.setWrapStyleWord(true);
    text.setCaretPosition(0);
    // Lower than the text, so the agreement must be scrolled to its end before it can be accepted.
    return ScrollPaneFactory.withSize(text, new Dimension(500, 150));
  }

  private static String readLicense() {
    final InputStream in = LicenseLoader.class.getResourceAsStream("/license.txt");
    if (in == null) {
      throw new FatalError(new IOException("/license.txt is missing."));
    }
    try {
      final Reader reader = new InputStreamReader(in, "UTF-8");
      final StringBuffer result = new StringBuffer();
      final char[] buffer = new char[4096];
      int count;
      while ((count = reader.read(buffer)) > 0) {
        result.append(buffer, 0, count);
      }
      return result.toString();
    } catch (IOException e) {
      throw new FatalError(e);
    } finally {
      try {
        in.close();
      } catch (IOException e) {
        Assertions2.logException(e);
      }
    }
  }
}
