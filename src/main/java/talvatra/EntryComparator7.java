/*
 * Orders RepositoryFlags entries first by repository, using the base comparator without
 * directories first, then added before not added, then non-implicit before implicit.
 */
package talvatra;

import java.util.Comparator;

public final class EntryComparator7 implements Comparator
{
	private static final Comparator baseComparator = EntryComparator.withoutDirsFirst();

	private static int compareEntries(RepositoryFlags i1, RepositoryFlags i2)
	{
		int compare = baseComparator.compare(i1.repository, i2.repository);
		if (compare != 0)
		{
			return compare;
		}

		// With equal repositories, entries with added sort before those without, and two added
		// entries compare equal.
		if (i1.added)
		{
			if (i2.added)
			{
				return 0;
			}
			else
			{
				return -1;
			}
		}
		else if (i2.added)
		{
			return 1;
		}

		// Reached only when neither entry is added. A non-implicit entry sorts first, so (false,
		// true) gives -1; two implicit or two non-implicit entries compare equal.
		if (!i1.implicit)
		{
			if (i2.implicit)
			{
				return -1;
			}
			else
			{
				return 0;
			}
		}

		if (!i2.implicit)
		{
			return 1;
		}

		return 0;
	}

	public final int compare(Object o1, Object o2)
	{
		return compareEntries((RepositoryFlags)o1, (RepositoryFlags)o2);
	}
}
