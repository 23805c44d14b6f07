/*
 * Name column whose cell text is the working-copy settings' name. textOf casts, so entries must be
 * WorkingCopySettings; instances come only from create.
 */
package talvatra;

public final class WorkingCopyNameColumn extends BaseComparator {
	public static TableColumnDescriptor create() {
		return new WorkingCopyNameColumn();
	}
	
	private WorkingCopyNameColumn() {
		super(ColumnLabels.nameColumn());
	}
	
	private static String format(WorkingCopySettings settings) {
		return settings.getName();
	}
	
  public final String textOf(Object entry) {
		return format((WorkingCopySettings)entry);
	}
}
