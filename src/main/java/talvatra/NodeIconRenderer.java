/*
 * Picks open or closed icons for non-leaf LabeledValue tree nodes, taking leafness from the value
 * itself; every other value gets no icon.
 */
package talvatra;

import javax.swing.Icon;

public final class NodeIconRenderer extends LabelTreeCellRenderer {

	public final Icon iconFor(Object value, boolean expanded, boolean leaf) {
		if (!(value instanceof LabeledValue) || ((LabeledValue) value).isLeaf()) {
			return null;
		}
		if (expanded) {
			return IconRegistry.getHelpOpenIcon();
		}
		return IconRegistry.getHelpClosedIcon();
	}
}
