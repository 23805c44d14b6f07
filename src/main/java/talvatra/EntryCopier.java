package talvatra;

import java.util.ArrayList;
import java.util.List;

public final class EntryCopier {

	/**
	 * Returns a new list with a fresh DiffRange for each element, in the same order. Every
	 * element must be a DiffRange.
	 */
	public static List copyList(final List list1) {
		final List list2 = new ArrayList();
		for (final Object item : list1) {
			final DiffRange entry = (DiffRange) item;
			list2.add(copyEntry(entry));
		}
		return list2;
	}

	private static DiffRange copyEntry(final DiffRange entry) {
		return new DiffRange(entry.leftStart, entry.leftEnd, entry.rightStart, entry.rightEnd);
	}
}
