/*
 * Holds column names and indexes, storing both arrays as passed, without copying.
 */
package talvatra;

public final class ColumnSpec {

	public final String[] names;
	public final int[] indexes;

	public ColumnSpec(String[] names, int[] indexes) {
		this.names = names;
		this.indexes = indexes;
	}

}
