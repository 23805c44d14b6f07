/*
 * Acts as the root Swing Element of a document whose children are TextBlockLine objects kept in a
 * RangeTree, and answers offset and index queries from that tree. Reads and edits take this
 * object's monitor, while listener registration and dispatch lock only the listener list. A line
 * must already name this root as its parentSection before it is inserted or removed. Those edits
 * run through TreeNodeAction and TreeNodeCommand objects.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;

public final class LineRoot implements Element {
	public final CharChunkAllocator structure;
	public final Document document;
	private final RangeTree lineStore;
	private final List listeners;

	public LineRoot(Document document, CharBlockStore source) {
		this.listeners = new ArrayList();
		this.document = document;
		this.lineStore = new RangeTree();
		this.structure = new CharChunkAllocator(source);
	}

	public final Document getDocument() {
		return this.document;
	}

	public final Element getParentElement() {
		return null;
	}

	public final String getName() {
		return "line";
	}

	public final AttributeSet getAttributes() {
		return null;
	}

	public final int getStartOffset() {
		return 0;
	}

	public final boolean isLeaf() {
		return false;
	}

	public final synchronized int getEndOffset() {
		int count;
		// The document end is the last line's end offset, or 0 when there are no lines.
		if ((count = this.getLineCount()) > 0) {
			return this.getLine(count - 1).getEndOffset();
		} else {
			return 0;
		}
	}

	public final synchronized int getElementIndex(int offset) {
		// Out-of-range offsets are clamped. An empty root or a negative offset gives 0, and an
		// offset at or past the end gives the last index; e.g. three lines ending at 30 with
		// offset 45 give 2.
		if (this.getLineCount() == 0 || offset < 0) {
			return 0;
		}
		if (offset >= this.getEndOffset()) {
			return getElementCount() - 1;
		}
		return getLineStart(offset);
	}

	public final synchronized int getElementCount() {
		return this.getLineCount();
	}

	public final synchronized Element getElement(int index) {
		return this.getLine(index);
	}

	public final synchronized String toString() {
		return
			(new StringBuffer()).append("TextBlockRoot (").append(getStartOffset()).append(", ").append(this.getEndOffset()).append(")").toString();
	}

	public final synchronized int getLineCount() {
		return this.lineStore.size;
	}

	public final synchronized List getLines() {
		return this.lineStore.toList();
	}

	public final synchronized TextBlockLine getLine(int index) {
		return (TextBlockLine) this.lineStore.find(index);
	}

	public final synchronized int indexOfLine(TextBlockLine line) {
		// Returns -1 for a line owned by another root or no longer attached to the tree.
		return line.parentSection == this && line.isAttached() ? line.getIndex() : -1;
	}

	public final synchronized TextBlockLine findLine(int offset) {
		return (TextBlockLine) this.lineStore.findByIndex(offset);
	}

	public final synchronized TextBlockLine findLineAt(HashableItem item) {
		return (TextBlockLine) this.lineStore.findLastContaining(item);
	}

	public final synchronized TextBlockLine findLineFor(HashableItem item) {
		return (TextBlockLine) this.lineStore.findFirstContaining(item);
	}

	public final synchronized int getLineStart(int offset) {
		IndexedTreeNode node;
		// Returns -1 when the tree has no node for the offset.
		return (node = this.lineStore.findByIndex(offset)) == null ? -1 : node.getIndex();
	}

	public final synchronized void insertLine(TextBlockLine line, int index) {
		Assertions2.isTrue(line.parentSection == this);
		(new TreeNodeAction(this, line, index,
							this.lineStore)).perform();
	}

	public final synchronized void removeLine(TextBlockLine line) {
		Assertions2.isTrue(line.parentSection == this);
		(new TreeNodeCommand(this, line,
							 this.lineStore)).perform();
	}

	public final synchronized void clearLines() {
		this.lineStore.clear();
	}

	public final void addListener(Handler2 listener) {
		synchronized (this.listeners) {
			this.listeners.add(listener);
		}
	}

	public final void fireEvent(ChangeListRegistry event) {
		// Handlers run in registration order while the list lock is held.
		synchronized (this.listeners) {
			for (Object listener : this.listeners) {
				((Handler2) listener).handle(event);
			}
		}
	}
}
