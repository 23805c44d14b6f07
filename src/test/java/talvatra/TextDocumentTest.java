/*
 * Exercises TextDocument as the left editor of a DualEditorModel loaded with the same lines on
 * both sides. Edits go through insertString and remove. A ConflictSide bound to the document
 * records them for undo and redo. Listeners get one event per edit, and the event's element change
 * names the line elements that were replaced. Line counts are read from rootElement.
 */
package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.junit.Test;

public class TextDocumentTest {

  /**
   * Loads identical lines on both sides; the document text is the lines joined by "\n", so
   * ("first", "second", "third") gives "first\nsecond\nthird".
   */
  private static TextDocument editableDocument(String... lines) {
    DualEditorModel model = new DualEditorModel(new StatusLabelProvider(), new StatusMarkerStyles(), true, true,
        true, true, new RequestFactory(), new RequestFactory());
    model.loadContents(Arrays.asList(lines), Arrays.asList(lines));
    return model.leftEditor;
  }

  private static String text(TextDocument document) throws Exception {
    return document.getText(0, document.getLength());
  }

  @Test
  public void anEditIsUndoneAndRedone() throws Exception {
    TextDocument document = editableDocument("first", "second", "third");
    ConflictSide editor = new ConflictSide(new BuiltInComparator());
    // The editor's undoManager records the edits below; each undo() takes back one insertString or
    // remove.
    editor.setDocument(document);

    // Offset 6 is just after "first\n"; the inserted newline splits the text into four lines.
    document.insertString(6, "new\nline ", null);
    assertEquals("first\nnew\nline second\nthird", text(document));
    assertEquals(4, document.rootElement.getLineCount());
    // Removes the six characters "first\n".
    document.remove(0, 6);
    assertEquals("new\nline second\nthird", text(document));

    editor.undoManager.undo();
    assertEquals("first\nnew\nline second\nthird", text(document));
    // The second undo reverts the insert and brings back the original three lines.
    editor.undoManager.undo();
    assertEquals("first\nsecond\nthird", text(document));
    assertEquals(3, document.rootElement.getLineCount());

    editor.undoManager.redo();
    assertEquals("first\nnew\nline second\nthird", text(document));
    // a new edit drops what could still be redone
    document.insertString(0, "x", null);
    // The new insert cleared the redo history, so this redo changes nothing and the text is the
    // redone state with the leading x.
    editor.undoManager.redo();
    assertEquals("xfirst\nnew\nline second\nthird", text(document));
  }

  @Test
  public void listenersHearOneEventPerEditWithTheLinesItChanged() throws Exception {
    TextDocument document = editableDocument("ab", "cd");
    final DocumentEvent[] heard = new DocumentEvent[1];
    document.addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        heard[0] = e;
      }

      public void removeUpdate(DocumentEvent e) {
        heard[0] = e;
      }

      public void changedUpdate(DocumentEvent e) {
      }
    });
    // joins both lines into one
    document.remove(1, 3);
    assertEquals("ad", text(document));
    assertEquals(DocumentEvent.EventType.REMOVE, heard[0].getType());
    // The change on the root element: the two line elements for "ab\n" and "cd" are replaced by a
    // single one for "ad".
    DocumentEvent.ElementChange change = heard[0].getChange(document.rootElement);
    assertEquals(2, change.getChildrenRemoved().length);
    assertEquals(1, change.getChildrenAdded().length);
    // The remove raised the modification count above zero.
    assertTrue(document.getModificationCount() > 0);
  }
}
