/*
 * SVNKit event handler that writes one progress line per event into a text sink, naming the
 * event's local file or, failing that, its URL.
 */
package talvatra;

import java.text.MessageFormat;

import org.tmatesoft.svn.core.SVNCancelException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;

public final class ProgressEventHandler implements ISVNEventHandler {
  private final TextSink output;
  private final String messagePattern;

  public ProgressEventHandler(TextSink output, String messagePattern) {
    this.output = output;
    // MessageFormat later fills argument 0 of this pattern with the file path or URL; the spaced
    // ellipsis is appended once, here.
    this.messagePattern = UiStrings.appendSpacedEllipsis(messagePattern);
  }

  public final void handleEvent(SVNEvent event, double progress) {
    String message = event.getFile() != null ? event.getFile().getPath() : String.valueOf(event.getURL());
    message = MessageFormat.format(this.messagePattern, message);
    this.output.accept(message);
  }

  /**
   * Empty: this handler never signals cancellation.
   */
  public final void checkCancelled() throws SVNCancelException {
  }
}
