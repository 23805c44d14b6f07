/*
 * Sorts and labels ChangeEntry2 rows by their remote change status. compare passes the two
 * statuses to Comparisons.compareNullSafe and applies the sort direction through compareWithOrder,
 * while textOf shows the status label.
 */
package talvatra;

public final class EntryNameComparator
	extends IconlessItem
{
	public EntryNameComparator()
	{
		super(ColumnNames.remoteState());
	}

	private static int compareNodes(ChangeEntry2 n1, ChangeEntry2 n2, boolean ascending)
	{
		RemoteChangeStatus s1 = n1.remoteStatus;
		RemoteChangeStatus s2 = n2.remoteStatus;

		int result = Comparisons.compareNullSafe(s1, s2);

		return Comparisons.compareWithOrder(result, ascending);
	}

	private static String getNodeName(ChangeEntry2 node)
	{
		RemoteChangeStatus status = node.remoteStatus;

		// An entry with no remote status has no text and yields null.
		if (status != null) {
			return status.label;
		}

		return null;
	}

	public String textOf(Object object) // Java-contract
	{
		return getNodeName((ChangeEntry2) object);
	}

	public int compare(Object o1, Object o2, boolean ascending) // Java-contract
	{
		return compareNodes((ChangeEntry2) o1, (ChangeEntry2) o2, ascending);
	}
}
