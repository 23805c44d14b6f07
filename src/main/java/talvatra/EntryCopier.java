package talvatra;

import java.util.ArrayList;
import java.util.List;

public final class EntryCopier {

	/**
	 * Returns a new list with a fresh ChangeBlock for each element, in the same order. Every
	 * element must be a ChangeBlock.
	 */
	public static List copyList(final List list1) {
		final List list2 = new ArrayList();
		for (final Object item : list1) {
			final ChangeBlock entry = (ChangeBlock) item;
			list2.add(copyEntry(entry));
		}
		return list2;
	}

	private static ChangeBlock copyEntry(final ChangeBlock entry) {
		return new ChangeBlock(entry.start1, entry.end1, entry.start2, entry.end2);
	}
}
