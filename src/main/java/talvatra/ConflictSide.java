package talvatra;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * The text area of one side of a compare or merge view. Its documents are TextDocuments; the
 * update listeners run after each change of the document or of its text.
 */
public final class ConflictSide extends JTextArea implements DocumentListener {
  private final ViewTheme theme;
  private final List updateListeners = new ArrayList();
  public final UndoManager undoManager;

  public ConflictSide(ViewTheme theme) {
    Assertions2.notNull(theme);
    this.theme = theme;
    updateUI();
    getDocument().addDocumentListener(this);
    this.undoManager = UndoManager.forEditor(this);
  }

  /**
   * Installs the compare view's UI. While the superclass is constructed there is no theme yet, so
   * no UI is installed that would give the area a document of its own.
   */
  public final void updateUI() {
    if (theme != null) {
      setUI(new WrappingTextAreaUI(theme));
    }
  }

  /**
   * An empty document, so the area holds a TextDocument from the start.
   */
  protected final Document createDefaultModel() {
    return new TextDocument(new DocumentProperties(), NullUndoableEditing.createStore(), new DocumentContext(), new NodeFactory());
  }

  public final TextDocument getDocument() {
    return (TextDocument) super.getDocument();
  }

  public final void setDocument(Document document) {
    Document old = super.getDocument();
    if (old != null && updateListeners != null) {
      old.removeDocumentListener(this);
    }
    super.setDocument(document);
    if (updateListeners != null) {
      document.addDocumentListener(this);
      fireUpdate();
    }
  }

  public final void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    setEditable(enabled);
    fireUpdate();
  }

  /**
   * Applies the theme: a fixed-width font and the tab size, then lays the text out again.
   */
  public final void refresh() {
    setFont(new Font("Monospaced", Font.PLAIN, getFont() != null ? getFont().getSize() : 12));
    setTabSize(theme.getRowHeight());
    revalidate();
    repaint();
    fireUpdate();
  }

  public final void addUpdateListener(Performable listener) {
    updateListeners.add(listener);
  }

  public final void insertUpdate(DocumentEvent e) {
    fireUpdate();
  }

  public final void removeUpdate(DocumentEvent e) {
    fireUpdate();
  }

  public final void changedUpdate(DocumentEvent e) {
    fireUpdate();
  }

  private void fireUpdate() {
    if (updateListeners == null) {
      return;
    }
    for (Iterator it = new ArrayList(updateListeners).iterator(); it.hasNext();) {
      ((Performable) it.next()).perform();
    }
  }
}
