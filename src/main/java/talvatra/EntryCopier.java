package talvatra;

import java.util.ArrayList;
import java.util.List;

public final class EntryCopier {

	/**
	 * Returns a new list with a fresh EntryRecord for each element, in the same order. Every
	 * element must be an EntryRecord.
	 */
	public static List copyList(final List list1) {
		final List list2 = new ArrayList();
		for (final Object item : list1) {
			final EntryRecord entry = (EntryRecord) item;
			list2.add(copyEntry(entry));
		}
		return list2;
	}

	private static EntryRecord copyEntry(final EntryRecord entry) {
		return new EntryRecord(entry.path, entry.revision, entry.label, entry.info);
	}
}
