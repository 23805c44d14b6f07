/*
 * Compares values after mapping them to Long through toLong. A null input or null result sorts
 * after every non-null value in either direction. For two non-null values, the result is the
 * negated compareWithOrder of their null-safe comparison.
 */
package talvatra;

public abstract class LongValueComparator extends ValueFormatter {

	public abstract Long toLong(final Object value);

	public LongValueComparator(final String name) {
		super(name);
	}

	@Override
	public final int compareValues(final Object o1, final Object o2, final boolean sortAscending) {
		final Long value1 = (o1 != null) ? this.toLong(o1) : null;
		final Long value2 = (o2 != null) ? this.toLong(o2) : null;
		if (value1 == null) {
			if (value2 == null) {
				return 0;
			}
			return 1;
		} else {
			if (value2 == null) {
				return -1;
			}
			return -Comparisons.compareWithOrder(Comparisons.compareNullSafe(value1, value2), sortAscending);
		}
	}
}
