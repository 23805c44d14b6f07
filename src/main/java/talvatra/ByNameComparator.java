package talvatra;

import java.util.Comparator;

/**
 * Orders RevisionRange objects by the path of their start revision, using the entry comparator
 * without directories first.
 */
public final class ByNameComparator implements Comparator {

	private static final Comparator nameComparator = EntryComparator.withoutDirsFirst();
	
	private static int compareByName(final RevisionRange first, final RevisionRange second) {
		return nameComparator.compare(first.startRevision.path, second.startRevision.path);
	}
	
	public final int compare(final Object m1, final Object m2) {
		return compareByName((RevisionRange) m1, (RevisionRange) m2);
	}

}
