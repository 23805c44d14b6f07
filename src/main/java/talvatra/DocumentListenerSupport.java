package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The document listeners of a TextDocument. An edit is bracketed by beginInsertion or
 * beginRemoval and end; the line commands run in between are collected into one
 * DocumentChangeEvent, which the listeners get at the end. Line changes outside a bracket, such
 * as loading, only count as modifications.
 */
public final class DocumentListenerSupport implements Handler2 {

  private final TextDocument document;
  private final List listeners = new ArrayList();
  public long modificationCount;
  private DocumentChangeEvent event;

  public DocumentListenerSupport(TextDocument document) {
    this.document = document;
  }

  public synchronized void addListener(DocumentListener listener) {
    listeners.add(listener);
  }

  public synchronized void removeListener(DocumentListener listener) {
    listeners.remove(listener);
  }

  public void beginInsertion(int offset, int length) {
    begin(offset, length, DocumentEvent.EventType.INSERT);
  }

  public void beginRemoval(int offset, int length) {
    begin(offset, length, DocumentEvent.EventType.REMOVE);
  }

  private void begin(int offset, int length, DocumentEvent.EventType type) {
    Assertions2.isTrue(event == null);
    event = new DocumentChangeEvent(document, offset, length, type, new ElementChangeRecord(document));
  }

  public void handle(ChangeListRegistry change) {
    modificationCount++;
    if (event == null) {
      return;
    }
    event.addChange(change.command);
    for (Iterator it = change.getAdded().iterator(); it.hasNext();) {
      event.elementChange.recordAdded((TextBlockLine) it.next());
    }
    for (Iterator it = change.getRemoved().iterator(); it.hasNext();) {
      event.elementChange.recordRemoved((TextBlockLine) it.next());
    }
  }

  /**
   * Ends the bracket and tells the listeners.
   */
  public void end() {
    final DocumentChangeEvent done = event;
    event = null;
    final List targets;
    synchronized (this) {
      targets = new ArrayList(listeners);
    }
    for (Iterator it = targets.iterator(); it.hasNext();) {
      final DocumentListener listener = (DocumentListener) it.next();
      if (done.type == DocumentEvent.EventType.INSERT) {
        listener.insertUpdate(done);
      } else {
        listener.removeUpdate(done);
      }
    }
  }

  public void reset() {
    modificationCount = 0;
  }
}
