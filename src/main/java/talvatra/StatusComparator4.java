package talvatra;

/**
 * Compares status tree nodes by their status code.
 */
public final class StatusComparator4 extends IconlessItem {

	public StatusComparator4() {
		super(ColumnNames.keywords());
	}

	/**
	 * A null node, entry or status flags sorts first in ascending order and last when reversed.
	 * Two such items compare equal.
	 */
	private static int compareNodes(final ChangeEntry2 node1, final ChangeEntry2 node2, boolean reverse) {
		StatusFlags status1 = node1 != null && node1.options != null ? node1.options.options : null;
		StatusFlags status2 = node2 != null && node2.options != null ? node2.options.options : null;
		if (status1 == null && status2 == null)
			return 0;

		if (status1 == null)
			return (reverse ? 1 : -1);

		if (status2 == null)
			return (reverse ? -1 : 1);

		// Codes are compared null-safe, and only then is the direction applied.
		return Comparisons.compareWithOrder(Comparisons.compareNullSafe(status1.code, status2.code), reverse);
	}

	private static String getNodeName(ChangeEntry2 node) {
		StatusFlags status;

		// No entry gives an empty string, and an entry without flags gives null. The node itself
		// must not be null.
		if (node.options == null)
			return "";

		status = node.options.options;

		if (status == null)
			return null;
		return status.code;
	}

	/**
	 * Gets the text for the given object. The object is expected to be a status
	 * tree node.
	 * 
	 * @param element
	 *            an item.
	 * @return text for the given item
	 */
	public final String textOf(Object element) {
		return getNodeName((ChangeEntry2)element);
	}

	/**
	 * Compares two status tree nodes.
	 * 
	 * @return -1, 0 or +1 depending on the result of the comparison.
	 */
	public final int compare(Object o1, Object o2, boolean reverse) {
		return compareNodes((ChangeEntry2)o1, (ChangeEntry2)o2, reverse);
	}

}
