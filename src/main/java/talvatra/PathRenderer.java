/*
 * A column under the branch title. Its text for each item is the described repository location, or
 * null when the entry has no repository. Items must be RepositoryEntry2, or the casts throw.
 */
package talvatra;

public final class PathRenderer extends BaseComparator
{
	public PathRenderer()
	{
		super(ColumnTitles2.branchTitle());
	}

	private static String textOfEntry(LogEntry3 item)
	{
		RepositoryEntry2 entry = (RepositoryEntry2)item;
		return entry.repository == null ? null : BranchLocation.describe(entry.repository);
	}

	public final String textOf(Object item)
	{
		return textOfEntry((LogEntry3)item);
	}
}
