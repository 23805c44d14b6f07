/*
 * A Swing Document whose text lives in a LineRoot element of lines and whose edits go to a
 * TextStore. insertString and remove pass straight to the store, which also supplies positions,
 * undo listeners and the modified flag. Document listeners are held by a DocumentListenerSupport
 * that the root element notifies and that also counts modifications. replace appends a new line
 * built by the NodeCreator, and replaceAt inserts one at a given index, both while holding the
 * root element's monitor.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;

public class TextDocument implements Document {

    private final Map properties = new HashMap();

    /**
     * The only root element; getRootElements returns it alone in a new array on every call.
     */
    public final LineRoot rootElement;
    public final DocumentListenerSupport listeners;
    private final TextStore undoSupport;
    public final StatusProvider context;
    private final NodeCreator elementFactory;

    public TextDocument(StatusProvider context, TextStore undoSupport, CharBlockStore lineBuilder, NodeCreator elementFactory) {
        Assertions2.notNull(context);
        Assertions2.notNull(undoSupport);
        Assertions2.notNull(elementFactory);

        rootElement = new LineRoot(this, lineBuilder);
        this.context = context;
        this.undoSupport = undoSupport;
        this.elementFactory = elementFactory;

        listeners = new DocumentListenerSupport(this);
        // The root element reports changes to the listener support, so document listeners and the
        // modification count both see them.
        rootElement.addListener(listeners);
    }

    public final int getLength() {
        int length = rootElement.getEndOffset();

        // don't let the returned length include the last newline if there is one
        if (length > 0) {
            // Any positive end offset is reduced by one for the trailing newline. For example,
            // "hello" plus a newline has end offset 6 and length 5, and an end offset of 0 stays
            // 0.
            return length - 1;
        }
        else {
            return length;
        }
    }

    public final void addDocumentListener(DocumentListener listener) {
        listeners.addListener(listener);
    }

    public final void removeDocumentListener(DocumentListener listener) {
        listeners.removeListener(listener);
    }

    public final void addUndoableEditListener(UndoableEditListener listener) {
        undoSupport.addUndoListener(listener);
    }

    public final void removeUndoableEditListener(UndoableEditListener listener) {
        undoSupport.removeUndoListener(listener);
    }

    public final Object getProperty(Object key) {
        return properties.get(key);
    }

    public final void putProperty(Object key, Object value) {
        // Only non-null keys are stored; a null value keeps the key with a null mapping, which
        // getProperty cannot tell apart from a missing key.
        if (key != null) {
            properties.put(key, value);
        }
        else {
            properties.remove(key);
        }
    }

    public final String getText(int offset, int length) throws BadLocationException {
        // Offset and length checks are left to DocumentSegments.
        return DocumentSegments.getText(this, offset, length);
    }

    public final void getText(int offset, int length, Segment segment) throws BadLocationException {
        DocumentSegments.getSegment(this, offset, length, segment);
    }

    public final Position getStartPosition() {
        return createPosition(0);
    }

    public final Position getEndPosition() {
        // Uses the root's full end offset, which for non-empty text is one past getLength.
        return createPosition(rootElement.getEndOffset());
    }

    public final Position createPosition(int offset) {
        return undoSupport.createPosition(offset);
    }

    public final Element[] getRootElements() {
        return new Element[] { rootElement };
    }

    public final Element getDefaultRootElement() {
        return rootElement;
    }

    public final void render(Runnable r) {
        throw new RuntimeException();
    }

    public final void remove(int offset, int length) {
        undoSupport.remove(this, offset, length);
    }

    public final void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
        // The attribute set is ignored and only the plain text reaches the store.
        undoSupport.insert(this, offset, str);
    }

    public final long getModificationCount() {
        // Kept by the listener support; resetTracking resets the same object.
        return listeners.modificationCount;
    }

    public final boolean isModifiedState() {
        return undoSupport.isModified();
    }

    public final void resetTracking() {
        listeners.reset();
    }

    public final void replace(String text, HashableItem user) {
        // Holding the root's monitor keeps line creation and insertion together against other code
        // that synchronizes on the root element.
        synchronized (rootElement) {
            TextBlockLine newLine = elementFactory.createNode(rootElement, text, user);
            // Using the current line count as the index appends the new line after the last one.
            rootElement.insertLine(newLine, rootElement.getLineCount());
        }
    }

    public final void replaceAt(String text, HashableItem user, int index) {
        synchronized (rootElement) {
            TextBlockLine newLine = elementFactory.createNode(rootElement, text, user);
            // The caller picks the line index, and checking its range is left to insertLine.
            rootElement.insertLine(newLine, index);
        }
    }

}
