/*
 * Contract for measuring a revision's column width and styling a cell.
 */
package talvatra;

public interface ColumnSizer {

	public float measureWidth(RevisionInfo info);

	public void applyStyle(LogEntryCollector5 cell);
}
