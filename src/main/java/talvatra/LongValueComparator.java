package talvatra;

public abstract class LongValueComparator extends ValueFormatter {

	public abstract Long toLong(final Object p0);

	public LongValueComparator(final String name) {
		super(name);
	}

	@Override
	public final int compareValues(final Object o1, final Object o2, final boolean sortAscending) {
		final Long obj1 = (o1 != null) ? this.toLong(o1) : null;
		final Long obj2 = (o2 != null) ? this.toLong(o2) : null;
		if (obj1 == null) {
			if (obj2 == null) {
				return 0;
			}
			return 1;
		} else {
			if (obj2 == null) {
				return -1;
			}
			return -Comparisons.compareWithOrder(Comparisons.compareNullSafe(obj1, obj2), sortAscending);
		}
	}
}
