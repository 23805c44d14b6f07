/*
 * A checkable command bound to one ItemGroup: it shows as checked when that group is the current
 * one, and performing it asks the target panel to select that group's layout. It is enabled only
 * when the event, which must be a TreeSelectionBinding, has a layout panel target whose from is
 * non-null.
 */
package talvatra;

public final class TreeSelectionSync extends BaseCommand2 {
	private LayoutTreePanel target;
	private final ItemGroup source;

	public TreeSelectionSync(LayoutTreePanel target, ItemGroup source) {
		this.target = target;
		this.source = source;
		setCheckable(true);
		setName(source.getName());
	}

	public void onSelectionChanged(ItemGroup group) {
		boolean selected = source == group;
		setChecked(selected);
	}

	public void perform(ActionEvent2 event) {
		syncTarget();
	}

	public boolean isEnabled(ActionEvent2 event) {
		return hasTargetSource((TreeSelectionBinding)event);
	}

	private static boolean hasTargetSource(TreeSelectionBinding binding) {
		DiffSource2 ds = binding.layoutPanel.target;
		return ds != null && ds.from != null;
	}

	private void syncTarget() {
		target.selectLayout(source);
	}

}
