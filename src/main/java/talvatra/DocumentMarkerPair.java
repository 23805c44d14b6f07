/*
 * Finds the two lines in a document's line root that mark where an item starts and ends, and holds
 * them as the left and right sides of a NodePair2. findLineFor supplies the start line and
 * findLineAt the end line.
 */
package talvatra;

public final class DocumentMarkerPair implements NodePair2 {

	private final TextBlockLine start;
	
	private final TextBlockLine end;
	
	public static boolean hasMatch(final TextDocument document, final HashableItem item) {
		Assertions2.notNull(item);
		final TextBlockLine line = document.rootElement.findLineFor(item);
		return line != null;
	}
	
	/**
	 * Returns null when the item has no marker lines, and a start/end pair only when both lines
	 * are found.
	 */
	public static NodePair2 findPair(final TextDocument document, final HashableItem item) {
		Assertions2.notNull(item);
		final LineRoot root = document.rootElement;
		final TextBlockLine start = root.findLineFor(item);
		final TextBlockLine end = root.findLineAt(item);
		// The assertions require both lines to be missing together, never just one of them.
		if (start == null || end == null) {
			Assertions2.isTrue(start == null);
			Assertions2.isTrue(end == null);
			return null;
		}
		// The start line may not begin after the end line, and both lines must carry this exact
		// item as their context.
		Assertions2.isTrue(start.getStartOffset() <= end.getStartOffset());
		Assertions2.isTrue(start.lineContext == item);
		Assertions2.isTrue(end.lineContext == item);
		return new DocumentMarkerPair(start, end);
	}
	
	private DocumentMarkerPair(final TextBlockLine start, final TextBlockLine end) {
		Assertions2.notNull(start);
		Assertions2.notNull(end);
		this.start = start;
		this.end = end;
	}
	
	@Override
	public final TextBlockLine getLeft() {
		return this.start;
	}

	@Override
	public final TextBlockLine getRight() {
		return this.end;
	}

}
