package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

public final class FileTypesPage implements NamedPanel
{
	private final ColumnGroup columns = new ColumnGroup();
	private final RadioGroupPanel table = RadioGroupPanel.create(SettingsLabels.getNeedsLockForLabel(), columns);

	public final String getTitle()
	{
		return SettingsLabels.getDefaultNeedsLockLabel();
	}

	public final JComponent getComponent()
	{
		MnemonicAssigner assigner;
		(assigner = MnemonicAssigner.createCompact()).addEditor(table);
		// Mnemonics are assigned before layout so the labels carry them.
		assigner.assignAll();

		LayoutBuilder builder;
		(builder = new LayoutBuilder()).begin();
		builder.useDefaults();
		builder.addColumn();
		// The radio buttons' columns share the group; the column that holds them stays out of it,
		// since its width is measured from theirs.
		builder.addColumn();
		builder.endRow();
		builder.add(table, 0, 0, 2, 1);
		return builder.panel;
	}

	public final void load(ClientConfig j)
	{
		table.select(j.getNeedsLock());
	}

	public final void save(ClientConfig j)
	{
		// Stores whichever FileType radio choice is currently selected.
		j.needsLock = (FileType)table.value;
	}

	public FileTypesPage()
	{
		List list = FileType.types;
		// Adds one radio choice per FileType, in the order of FileType.types.
		for (Iterator iterator = list.iterator(); iterator.hasNext(); table.add((FileType)iterator.next()));
	}
}
