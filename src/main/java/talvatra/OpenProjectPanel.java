/*
 * Dialog panel that lists projects in a one-column table and opens the selected one in the current
 * window or a new one. A single ProjectTableListener serves as the table's selection listener, the
 * double-click action and the refresh action; its perform calls openSelected, which calls the
 * inherited refresh. resetResult preloads the window choice from the application's project
 * settings. setProjects fills the table and preselects the first row. getSelectedProject and
 * isNewWindow read the user's choices.
 */
package talvatra;

import java.awt.Dimension;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

public final class OpenProjectPanel extends ButtonPanel2 {

	private final ColumnTableModel projectList;
	
	public final AbstractTextBase selectionListener;
	
	private final RowSelection projectTable;
	
	private final BooleanChoiceOption openModeOptions;
	
	public OpenProjectPanel() {
		this.title = OpenProjectTexts.title();
		// The null token only satisfies ProjectTableListener's public constructor.
		this.selectionListener = new ProjectTableListener(this, null);
		final List columns = Collections.singletonList(WorkingCopyNameColumn.create());
		this.projectList = ColumnTableModel.create(columns);
		final SelectableTable projectTable1 = SelectableTable.create(this.projectList);
		this.projectTable = new RowSelection(projectTable1);
		this.projectTable.setSelectionListener(this.selectionListener);
		this.projectTable.setEnabled(true);
		// A set flag means a new window, matching openInNewWindow, which resetResult copies into
		// it.
		this.openModeOptions = BooleanChoiceOption.createWithOwner("Open Project", "In current window", "In new window");
		this.initOnce();
	}

	@Override
	public final void resetResult() {
		super.resetResult();
		this.openModeOptions.setFlag(AppSettings.getInstance().getProject().openInNewWindow);
	}

	public final JComponent buildContent() {
		final ButtonGroupLayout buttonGroup = ButtonGroupLayout.createCompact();
		this.openModeOptions.addTo(buttonGroup);
		buttonGroup.assignAll();
		final ResourceSet table = this.projectList.rendererContext;
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		table.setRowMargin(7);
		table.setShowGrid(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A double-click on a row triggers the same listener that acts as the panel's action.
		DoubleClickAdapter.addDoubleClickListenerWithKeyboard(table, this.selectionListener);
		final ScrollPane scroll = TableScrollPane.of(table);
		// Fixes the preferred width at 300 pixels and keeps the scroll pane's own preferred
		// height.
		scroll.setPreferredSize(new Dimension(300, scroll.getPreferredSize().height));
		final LayoutBuilder panelBuilder = new LayoutBuilder();
		panelBuilder.begin();
		panelBuilder.setDefaults();
		panelBuilder.setInsets();
		panelBuilder.setGrow();
		panelBuilder.setFillX();
		panelBuilder.nextRow();
		panelBuilder.endRow();
		panelBuilder.add(scroll, 0, 0, 1, 3);
		panelBuilder.add(this.openModeOptions, 2, 0, 2, 1);
		return panelBuilder.panel;
	}

	public final BaseAction getRefreshAction() {
		return this.selectionListener;
	}

	public final void setProjects(final List projectList) {
		this.projectList.setRows(projectList);
		// An empty list selects nothing; otherwise row 0 is selected so a project is chosen by
		// default.
		if (projectList.size() > 0) {
			TableRowSelection.selectRow(this.projectList.rendererContext, 0);
		}
	}

	public final WorkingCopySettings getSelectedProject() {
		// Rows come from setProjects and must be WorkingCopySettings for this cast to succeed.
		return (WorkingCopySettings) this.projectTable.getSelectedItem();
	}

	public final boolean isNewWindow() {
		return this.openModeOptions.getFlag();
	}

    public static void openSelected(final OpenProjectPanel panel) {
        panel.openProject();
    }

    /**
     * Closes the dialog as confirmed; the caller opens the selected project.
     */
    private void openProject() {
        refresh();
    }
}
