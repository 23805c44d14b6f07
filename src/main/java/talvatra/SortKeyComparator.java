/*
 * Orders EntryBase objects by comparing their source values with EntryComparator.withDirsFirst;
 * any other argument type fails the cast.
 */
package talvatra;

import java.util.Comparator;

public final class SortKeyComparator
	implements Comparator
{
	private final Comparator delegate;


	public SortKeyComparator()
	{
		this.delegate = EntryComparator.withDirsFirst();
	}

	private int compareByKey(EntryBase o1, EntryBase o2)
	{
		return delegate.compare(o1.source, o2.source);
	}

	public final int compare(Object o1, Object o2)
	{
		return compareByKey((EntryBase) o1, (EntryBase) o2);
	}
}
