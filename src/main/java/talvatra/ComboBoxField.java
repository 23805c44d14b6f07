/*
 * A form field backed by a combo box whose items live in a ListModelAdapter owned by the field, so
 * items can be read and changed before or after the component exists. Selection changes in the box
 * and the two select methods call fireChanged. Bulk item updates run between acquire and release
 * on the change notifier.
 */
package talvatra;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;

public class ComboBoxField extends FormField {
	private final ListModelAdapter items;

	public ComboBoxField(String label) {
		super(label, null);
		this.items = new ListModelAdapter();
	}

	public final boolean isEditable() {
		return true;
	}

	public final JComponent createComponent() {
		JComboBox comboBox = new JComboBox(items);
		comboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				fireChanged();
			}

		});
		comboBox.setRenderer(new ListItemRenderer());
		return comboBox;
	}

	public final int getItemCount() {
		return items.getSize();
	}

	/**
	 * Returns a new list, so callers can modify it without touching the model.
	 */
	public final List getItems() {
		return new ArrayList(items.getItems());
	}

	public final JComboBox getComboBox() {
		return (JComboBox)getInputComponent();
	}

	public final void addItem(Object item) {
		Assertions2.notNull(item);
		items.addElement(item);
	}

	/**
	 * Appends to the existing items rather than replacing them, and a null list is ignored.
	 * release sits in finally, so the notifier is released even if appending throws.
	 */
	public final void setItems(List newItems) {
		if (newItems == null)
			return;

		changeNotifier.acquire();
		try {
			items.appendItems(newItems);
		} finally {
			changeNotifier.release();
		}
	}

	public final void clearItems() {
		items.removeAllItems();
	}

	/**
	 * Returns the position of the selected item as the model reports it.
	 */
	public final int getItemCountValue() {
		return items.indexOfSelected();
	}

	public final Object getSelectedItemValue() {
		return items.selectedItem;
	}

	/**
	 * A null list is passed on as an empty list; the notifier is released in finally as in
	 * setItems.
	 */
	public final void replaceItems(List newItems) {
		changeNotifier.acquire();
		try {
			if (newItems == null)
				newItems = Collections.EMPTY_LIST;
			items.replaceItems(newItems);
		} finally {
			changeNotifier.release();
		}
	}

	/**
	 * Needs the component to exist, because getComboBox casts the input component.
	 */
	public final void selectIndex(int index) {
		getComboBox().setSelectedIndex(index);
		fireChanged();
	}

	public final void selectItem(Object item) {
		getComboBox().setSelectedItem(item);
		fireChanged();
	}

}
