/*
 * A viewport that owns the text area for a ViewTheme. create installs it in the scroll pane first
 * as the viewport and then the text area as its view. The constructor attaches caret and focus
 * listeners that tie the text area to this viewport.
 */
package talvatra;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

public final class TextViewport extends JViewport {
  public final ConflictSide textArea;
  public final JScrollPane scrollPane;

  public static TextViewport create(ViewTheme editor, JScrollPane scrollPane) {
    TextViewport vp = new TextViewport(editor, scrollPane);
    // Setting the viewport before setViewportView puts the text area into this viewport rather
    // than one the scroll pane would create.
    scrollPane.setViewport(vp);
    scrollPane.setViewportView(vp.textArea);
    return vp;
  }

  private TextViewport(ViewTheme editor, JScrollPane scrollPane) {
    Assertions2.notNull(editor);
    Assertions2.notNull(scrollPane);
    this.textArea = new ConflictSide(editor);
    this.scrollPane = scrollPane;
    this.textArea.addCaretListener(new CaretScrollListener(this.textArea, this));
    this.textArea.addFocusListener(new ViewportFocusListener(this.textArea, this));
  }
}
