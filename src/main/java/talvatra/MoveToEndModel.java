package talvatra;

import java.util.List;

/**
 * List action that moves each selected row one position later in the list. It is enabled while the
 * last selected object is not the last row.
 */
public final class MoveToEndModel extends ListAction
{
	private final ObservableList items;

	public final boolean matches(List selection)
	{
		final IndexedTableModel tablemodel = ((RowSelection)context).getRowModel();
		Object project = tablemodel.getRowObject(tablemodel.getRowCount() - 1);
		Object selectedProject = selection.get(selection.size() - 1);
		// Identity comparison: the action is disabled only when the last row is the same object as
		// the last selected item.
		if (project != selectedProject)
			return true;
		return false;
	}

	public final void apply(List selection)
	{
		// Working from the last selected item backwards lets adjacent selections move as a block.
		// With [a,b,c] and a and b selected, b moves first to give [a,c,b], then a gives [c,a,b].
		// Going forwards, a and b would just swap back.
		for (int i = selection.size() - 1; i >= 0; i--)
		{
			Object obj = selection.get(i);
			int j;
			// An item already at the end stays where it is.
			if ((j = items.indexOf(obj)) != items.size() - 1)
			{
				items.remove(j);
				// After the removal, index j+1 is the slot just past the former next item.
				items.add(j + 1, obj);
			}
		}

	}

	public MoveToEndModel(ObservableList selection)
	{
		super(UiStrings.getMoveDownText());
		Assertions2.notNull(selection);
		items = selection;
	}
}
