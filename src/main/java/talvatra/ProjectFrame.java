/*
 * A window that hosts a ProjectPanel and assembles its menu bar, tool bar and popup menu from
 * commands handed in after construction. Commands arriving through the two selection callbacks are
 * registered on the panel's table and collected into the file, popup, sort and tool bar menus.
 * createMenuBar and getContentPanel then build Swing menus from what has been collected. The
 * constructor asserts that data and settings are non-null and that the current license has license
 * dates.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

public final class ProjectFrame extends ViewFrame implements StateHolder {
	private final ProjectPanel contentPane;
	private final MenuBuilderHelper fileMenu;
	private final MenuBuilderHelper editMenu;
	private final MenuBuilderHelper popupMenu;
	private final MenuModel statusBar;
	private boolean enabled = true;

	public ProjectFrame(ViewWindow parent, ProjectBundle data, CompareSettings settings1, String title, CommandContext context1, boolean isBusy) {
		super(parent, WindowManager.getInstance(), context1, isBusy);
		Assertions2.notNull(data);
		Assertions2.notNull(settings1);
		Assertions2.isTrue(License.getCurrent().hasLicenseDates());
		// The panel receives the bundle's listener as a one-element list, or an empty list when
		// there is none.
		List listeners = data.listener != null ? Collections.singletonList(data.listener) : Collections.EMPTY_LIST;
		contentPane = new ProjectPanel(data.project, data.settings, new StatusIcons(), listeners, settings1, context, ErrorReporter.getInstance());
		fileMenu = new MenuBuilderHelper(MenuLabels2.getFileMenuLabel(), false);
		editMenu = contentPane.createSortMenu();
		popupMenu = new MenuBuilderHelper("Popup", false);
		statusBar = contentPane.createToolBar();
		// The initial visibility of the details comes from the saved window bounds settings.
		setContentEnabled(AppSettings.getInstance().getWindowBounds().isDetailsVisible());
		setTitle(title);
	}

	/**
	 * The popup is built from popupMenu as it stands at this call and attached to the table before
	 * the content is created.
	 */
	public JComponent getContentPanel() {
		updatePopupMenu(contentPane);
		return contentPane.createContent();
	}

	/**
	 * Builds the window once every action is added; the report shows it when it is loaded.
	 */
	public void finishActions() {
		initialize();
	}

	public void onBusyChanged(boolean enabled) {
		contentPane.setEnabled(enabled);
	}

	public void setContentEnabled(boolean enabled) {
		contentPane.setDetailsVisible(enabled);
	}

	/**
	 * The file menu is cleared and refilled with getAction() only. Menus are then added in the
	 * order file, view, sort, history, edit, and mnemonics are assigned once, after
	 * configureMenuBar has run.
	 */
	public JMenuBar createMenuBar() {
		JMenuBar menuBar = new JMenuBar();
		MnemonicAssigner mnemonicAssigner = MnemonicAssigner.createCompact();
		fileMenu.clear();
		fileMenu.add(getAction());
		MenuUtils.addMenu(menuBar, fileMenu.build(), mnemonicAssigner);
		MenuUtils.addMenu(menuBar, contentPane.createViewMenu().build(), mnemonicAssigner);
		MenuUtils.addMenu(menuBar, editMenu.build(), mnemonicAssigner);
		MenuUtils.addMenu(menuBar, contentPane.createHistoryMenu().build(), mnemonicAssigner);
		MenuUtils.addMenu(menuBar, contentPane.createEditMenu().build(), mnemonicAssigner);
		configureMenuBar(menuBar, mnemonicAssigner);
		mnemonicAssigner.assignAll();
		return menuBar;
	}

	public MenuModel createToolBar() {
		return statusBar;
	}

	/**
	 * Shows the frame if it is hidden.
	 */
	public void attachListener(RefreshableList listener) {
		contentPane.setSortOrder(listener);
		if (!isVisible())
			setVisible(true);
	}

	/**
	 * The emptiness check runs before the forced clear. So the double-click binding and the tool
	 * bar refresh go to a command that arrives while the file menu is empty, such as the one after
	 * a forced call.
	 */
	public void onSelectionChangedWithUpdate(BaseCommand2 selection, boolean forced) {
		addListener(contentPane.table, selection);
		if (fileMenu.isEmpty()) {
			DoubleClickAdapter.addDoubleClickListenerWithKeyboard(contentPane.getTable(), selection);
			statusBar.refresh();
		}
		if (forced) {
			fileMenu.clear();
			popupMenu.clear();
		}
		fileMenu.add(selection);
		popupMenu.add(selection);
		statusBar.add(selection);
	}

	/**
	 * A forced call clears the sort menu and refreshes the tool bar before the command is added to
	 * both.
	 */
	public void onSelectionChangedSimple(BaseCommand2 selection, boolean forced) {
		addListener(contentPane.table, selection);
		if (enabled)
			editMenu.clear();
		if (forced) {
			editMenu.clear();
			statusBar.refresh();
		}
		editMenu.add(selection);
		statusBar.add(selection);
	}

	private void updatePopupMenu(ProjectPanel table) {
		SelectableTable selectableTable = table.getTable();
		selectableTable.popupHandle = MenuHandle.wrap(popupMenu.build().getPopupMenu());
	}//end of method updatePopupMenu()

	/**
	 * Registers the command with the panel's table.
	 */
	private static void addListener(RevisionTreeNode2 view, BaseCommand2 command) {
		view.register(command);
	}

}
