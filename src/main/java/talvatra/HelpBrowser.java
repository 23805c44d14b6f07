/*
 * Shows help pages in a read-only editor pane and follows activated links within that same pane.
 */
package talvatra;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Shows help pages; links between them are followed.
 */
public final class HelpBrowser {
  public final JEditorPane page = new JEditorPane();

  public HelpBrowser() {
    page.setEditable(false);
    page.addHyperlinkListener(new HyperlinkListener() {
      public void hyperlinkUpdate(HyperlinkEvent e) {
        // Hover enter and exit events are ignored, as is a link whose URL could not be formed.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
          navigateTo(e.getURL());
        }
      }
    });
  }

  public final void navigateTo(URL url) {
    // A null URL leaves the current page as it is.
    if (url == null) {
      return;
    }
    try {
      page.setPage(url);
    } catch (IOException e) {
      // A page that cannot be read is replaced by an error text rather than passing the exception
      // on.
      page.setText("The page " + url + " could not be read: " + e.getMessage());
    }
  }
}
