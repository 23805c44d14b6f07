/*
 * Swing DocumentEvent for a TextDocument. It carries an offset, a length, a type and one element
 * change that applies only to the root element. Callers append commands to it with addChange, and
 * getChanges exposes that list read-only.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;
import javax.swing.text.Element;

public final class DocumentChangeEvent implements DocumentEvent {
    private final List changes;
    private final TextDocument document;
    public final int offset;
    public final int length;
    public final EventType type;
    public final ElementChangeRecord elementChange;

    public DocumentChangeEvent(TextDocument document, int offset, int length, EventType type, ElementChangeRecord elementChange) {
        changes = new ArrayList();
        this.document = document;
        this.offset = offset;
        this.length = length;
        this.type = type;
        this.elementChange = elementChange;
    }

    /**
     * Entries keep the order in which they are added; duplicates are kept.
     */
    public final void addChange(AbstractCommand command) {
        changes.add(command);
    }

    /**
     * Unmodifiable view over the live list, so later addChange calls show through it.
     */
    public final List getChanges() {
        return Collections.unmodifiableList(changes);
    }

    public final int getOffset() {
        return offset;
    }

    public final int getLength() {
        return length;
    }

    public final Document getDocument() {
        return document;
    }

    public final EventType getType() {
        return type;
    }

    /**
     * Only the document's root element has a recorded change. Any other element, including null,
     * gets null, meaning no change for that element.
     */
    public final ElementChange getChange(Element element) {
        if (element == document.rootElement) {
            return elementChange;
        } else {
            return null;
        }
    }
}
