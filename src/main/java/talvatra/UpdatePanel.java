/*
 * A dialog for choosing which entries to update, with a multi-select table of one column and a
 * recurse check box. setSelectedEntries fills the table rows and getSelectedEntries returns the
 * selected ones. execute refuses to proceed with an OperationException when nothing is selected.
 * The check box state is read through getRevisionFormatter, and every onSelectionChanged call
 * forces it on.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;

public final class UpdatePanel extends SelectedFileHandler {
	private final CheckBoxOption optionsModel;
	private final ColumnTableModel updateState;

	public UpdatePanel(ProjectContext context1) {
		super(context1);
		title = UpdateStrings.getMoreKey();
		updateState = createColumns();
		optionsModel = new CheckBoxOption(UpdateStrings.getRecurseLabel());
		initOnce();
	}

	public JComponent buildContent() {
		return buildComponent();
	}

	public void execute() throws OperationException {
		// The exception carries the table's renderer context along with the message.
		if (TableRowSelection.selectedItems(updateState.rendererContext).isEmpty())
			throw new OperationException(updateState.rendererContext, "Please select entries to update.");
	}

	public void onSelectionChanged(boolean changed) {
		// Checks the box regardless of the argument.
		optionsModel.setChecked(true);
	}

	public boolean getRevisionFormatter() {
		return optionsModel.isChecked();
	}

	public List getSelectedEntries() {
		return TableRowSelection.selectedItems(updateState.rendererContext);
	}

	public void setSelectedEntries(List entries) {
		updateState.setRows(entries);
	}

	private JComponent buildComponent() {
		MnemonicAssigner mnemonicHandler = MnemonicAssigner.createCompact();
		mnemonicHandler.addEditor(optionsModel);
		mnemonicHandler.assignAll();
		SelectableTable table = SelectableTable.create(updateState);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.toggleColumn(0, false);
		TableScrollPane scrollPane = TableScrollPane.of(table);
		// Gives the table area a minimum width of 300 and a preferred height of 300.
		scrollPane.setMinimumWidth(300);
		scrollPane.setPreferredHeight(300);
		LayoutBuilder builder = new LayoutBuilder();
		builder.initialize();
		builder.useDefaultSpacing();
		builder.useDefaultInsets();
		builder.fillVertical();
		builder.alignLabels();
		builder.finish();
		builder.add(scrollPane, 0, 0, 1, 3);
		builder.add(optionsModel, 2, 0);
		return builder.panel;
	}

	/**
	 * Builds a model with a single LabelTextProvider column.
	 */
	private static ColumnTableModel createColumns() {
		ArrayList columns = new ArrayList();
		columns.add(new LabelTextProvider());
		return ColumnTableModel.create(columns);
	}

}
