/*
 * Describes one change between a left and a right editor, built from a pair of linked nodes. The
 * start node yields a line span in the left document and the end node a span in the right one. The
 * shape is added, removed or changed depending on which span is empty.
 */
package talvatra;

public final class LinkedRange {

	public final PairedNode start;
	public final PairedNode end;
	public final ChangeType shape;
	public final int firstRow;
	public final int lastRow;
	public final int firstCol;
	public final int lastCol;

	private final ItemComparison container;

	public static boolean isSameSpan(LinkedRange rangeA, LinkedRange rangeB) {
		// Containers are compared by identity and the four bounds by value; the nodes and the
		// shape are not compared.
		if (rangeB.container != rangeA.container)
			return false;
		else
			return rangeB.firstRow == rangeA.firstRow && rangeB.lastRow == rangeA.lastRow
			       && rangeB.firstCol == rangeA.firstCol && rangeB.lastCol == rangeA.lastCol;
	}

	public LinkedRange(ItemComparison container, DualEditorModel editors, PairedNode start, PairedNode end) {
		Assertions2.notNull(container);
		Assertions2.notNull(editors);
		Assertions2.notNull(start);
		Assertions2.notNull(end);
		// start and end must point at each other as peers.
		Assertions2.isTrue(start.peer == end);
		Assertions2.isTrue(end.peer == start);

		this.container = container;
		this.start = start;
		this.end = end;
		this.firstRow = findFirstRow(editors.leftEditor, start);
		this.lastRow = findLastRow(editors.leftEditor, start);
		// firstCol and lastCol hold line indexes in the right editor, found the same way as the
		// left rows.
		this.firstCol = findFirstRow(editors.rightEditor, end);
		this.lastCol = findLastRow(editors.rightEditor, end);
		this.shape = computeShape();
	}

	public final int getSpan() {
		// Lines in the larger side. For example, an empty left span 5..4 and a right span 4..6
		// give max(0, 3) = 3.
		return Math.max(lastRow - firstRow + 1, lastCol - firstCol + 1);
	}

	private ChangeType computeShape() {
		// An empty span has its last index below its first, for example 5 and 4. A range where
		// both sides are empty fails the assertion.
		if (lastRow - firstRow < 0) {
			Assertions2.isTrue(lastCol -firstCol >= 0);
			return ChangeType.added;
		}
		else if (lastCol - firstCol < 0)
			return ChangeType.removed;
		else
			return ChangeType.changed;
	}

	/**
	 * Prefers the nearest start slot and falls back to the nearest end slot; it returns -1 when
	 * neither exists. findLastRow tries the two slots in the opposite order.
	 */
	private static int findFirstRow(TextDocument document, OwnedItem node1) {
		final TextBlockLine firstStart = TreeNavigator.nearestStartSlot(document, node1);
		if (firstStart != null)
			return firstStart.getIndex();
		final TextBlockLine firstEnd = TreeNavigator.nearestEndSlot(document, node1);
		if (firstEnd != null)
			return firstEnd.getIndex();
		return -1;
	}

	private static int findLastRow(TextDocument document, OwnedItem node1) {
		final TextBlockLine secondEnd = TreeNavigator.nearestEndSlot(document, node1);
		if (secondEnd != null)
			return secondEnd.getIndex();
		final TextBlockLine secondStart = TreeNavigator.nearestStartSlot(document, node1);
		if (secondStart != null)
			return secondStart.getIndex();
		return -1;
	}
}
