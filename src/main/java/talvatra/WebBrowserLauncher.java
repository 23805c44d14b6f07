/*
 * Checks that the desktop supports the browse action, then hands it the text as a URI; no support,
 * an I/O error or malformed text each end as a logged warning rather than a thrown exception.
 */
package talvatra;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Opens web links in the system's browser. Where the platform offers no browser the failure is
 * logged.
 */
public final class WebBrowserLauncher {
  private static final MessageLog log = LogProvider.getLogger("talvatra.browser");

  public static void openUrl(String url) {
    try {
      if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        log.warn("No web browser available to open " + url);
        return;
      }
      Desktop.getDesktop().browse(new URI(url));
    } catch (IOException e) {
      log.warn("Could not open " + url + ": " + e.getMessage());
    } catch (URISyntaxException e) {
      log.warn("Could not open " + url + ": " + e.getMessage());
    }
  }

  /**
   * Converts the URL to text and goes through the static method.
   */
  public final void openUrl(URL url) {
    openUrl(url.toString());
  }
}
