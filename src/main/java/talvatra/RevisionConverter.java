/*
 * Comparator and formatter for the revision column. It reads each ResourceNode2's timestamp field
 * as a Long or as decimal text.
 */
package talvatra;

public final class RevisionConverter extends LongValueComparator {

	public RevisionConverter() {
		super(RepositoryBrowserText.getRevisionLabel());
	}

	private static Long toLong(ResourceNode2 node) {
		return new Long(node.timestamp);
	}

	private static String toText(ResourceNode2 node) {
		return String.valueOf(node.timestamp);
	}

	/**
	 * Any object that is not a ResourceNode2 throws ClassCastException.
	 */
	public final Long toLong(Object obj) {
		return RevisionConverter.toLong((ResourceNode2) obj);
	}

	public final String formatValue(Object obj) {
		return RevisionConverter.toText((ResourceNode2) obj);
	}
}
