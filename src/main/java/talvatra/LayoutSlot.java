/*
 * Describes one layout column or row: a size, a required stretch mode, and the components placed
 * in it. A slot may belong to a ColumnGroup; it registers itself with the group when constructed.
 * Adding or removing a component invalidates that group. getAllComponents returns the group's
 * items when the slot has a group, and the slot's own components otherwise.
 */
package talvatra;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class LayoutSlot {

	public final int size;
	public final StretchMode stretch;
	private final ColumnGroup owner;
	/**
	 * Stays null until the first component is added; getComponents then returns an empty list.
	 */
	private List components;

	public LayoutSlot(int size, StretchMode stretchValue,
			ColumnGroup synchronizer) {
		if (stretchValue == null) {
			// Fails early, before the slot registers with any group.
			throw new NullPointerException("stretchValue must not be null");
		}
		this.size = size;
		this.stretch = stretchValue;
		this.owner = synchronizer;

		// automatically register this info at the specified size synchronizer
		if (synchronizer != null) {
			synchronizer.add(this);
		}
	}

	public final String toString() {
		return "size = " + size + ", stretch = " + stretch + ", components = "
				+ components;
	}

	public final Collection getComponents() {
		if (components == null) {
			return Collections.EMPTY_LIST;
		} else {
			return components;
		}
	}

	public final Collection getAllComponents() {
		if (owner == null) {
			return getComponents();
		} else {
			return owner.getItems();
		}
	}

	public final void addComponent(Component component) {
		if (components == null) {
			components = new ArrayList();
		}
		components.add(component);

		if (owner != null) {
			owner.invalidate();
		}
	}

	public final void removeComponent(Component component) {
		if (components != null) {
			// Removing a component that is not present leaves the list unchanged, but the group is
			// still invalidated.
			components.remove(component);
		}

		if (owner != null) {
			owner.invalidate();
		}
	}

}
