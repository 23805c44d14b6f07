/*
 * Window that shows two repository files side by side for a diff, with its own menus, toolbar and
 * title. show builds the frame on the event thread, loads both contents into a dual editor model
 * and makes it visible; the panels get their documents in a later event. The title marks unsaved
 * edits with a star, and closing is vetoed while the save action is not ready.
 */
package talvatra;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

public final class FileCompareFrame extends AbstractMenuController implements ModifiedListener  {

    private final DiffPanels diffPanels;
    private final TaskRunner compareSession;
    private final ToggleAction viewHandler;

    private final String leftName;
    private final String rightName;
    private final TruncatingLabel leftLabel;
    private final TruncatingLabel rightLabel;
    private final ConnectionAwareAction actionController;
    private final RepositoryLocation leftSource;
    private final RepositoryLocation rightSource;
    private DualEditorModel diffEngine;

    /**
     * All four arguments must be non-null; the frame is built, loaded and shown together inside a
     * single runnable on the event thread.
     */
    public static void show(final RepositoryLocation left, final RepositoryLocation right,
    final BuiltInComparator comparator, final ViewWindow window) {

        Assertions2.notNull(left);
        Assertions2.notNull(right);
        Assertions2.notNull(window);
        Assertions2.notNull(comparator);

        SwingUtils.runOnEdt(new Runnable() {
            public void run() {
                FileCompareFrame frame;
                (frame = new FileCompareFrame(left, right, comparator, window)).loadDiff();
                frame.setVisible(true);
            }
        });
    }

    /**
     * Every field is assigned before initialize runs, as the last step.
     */
    private FileCompareFrame(RepositoryLocation leftSource, RepositoryLocation rightSource, BuiltInComparator comparator,
    ViewWindow window) {
        super(window, WindowManager.getInstance());

        Assertions2.notNull(leftSource);
        Assertions2.notNull(rightSource);
        Assertions2.notNull(comparator);

        this.leftSource = leftSource;
        this.rightSource = rightSource;
        this.compareSession = BuiltInComparator.createSession(comparator);

        final BuiltInComparator state;
        // The diff panels and view toggle both use the session's state, cast to BuiltInComparator.
        this.diffPanels = new DiffPanels((state = (BuiltInComparator) this.compareSession.state));

        this.leftName = leftSource.name;
        this.rightName = rightSource.name;

        this.viewHandler = new ToggleAction(this.diffPanels, state.viewModel);
        this.leftLabel = new TooltipLabel();
        this.rightLabel = new TooltipLabel();

        // Given each side's provider, so the action can act on either file.
        this.actionController = new ConnectionAwareAction(leftSource.provider, rightSource.provider, this, this.diffPanels, ((BaseFrame) this).context);

        this.leftLabel.setText(this.leftName);
        this.rightLabel.setText(this.rightName);

        this.setLayoutHint(AppSettings.getInstance().getWindowBounds().getFileCompareBounds());
        this.initialize();
    }

    public final JComponent createContent() {
        return layoutPanels(this.diffPanels, this.leftLabel, this.rightLabel);
    }

    public final JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();

        MnemonicAssigner mnemonics = MnemonicAssigner.createCompact();
        MenuUtils.addMenu(menuBar, this.createFileMenu(), mnemonics);
        MenuUtils.addMenu(menuBar, this.createEditMenu(), mnemonics);
        MenuUtils.addMenu(menuBar, this.createViewMenu(), mnemonics);
        MenuUtils.addMenu(menuBar, this.createToolsMenu(), mnemonics);
        this.configureMenuBar(menuBar, mnemonics);

        mnemonics.assignAll();
        return menuBar;
    }

    /**
     * For example, isModified true with names a.txt and b.txt gives the title "*[a.txt] vs.
     * [b.txt] - File Compare".
     */
    public final void modifiedChanged(boolean isModified) {
        StringBuffer title = new StringBuffer();
        if (isModified) {
            title.append('*');
        }

        title.append('[');
        title.append(this.leftName);
        title.append("] vs. [");
        title.append(this.rightName);
        title.append("] - File Compare");

        this.setTitle(title.toString());
    }

    public final MenuModel createToolBar() {
        MenuModel toolbar;
        (toolbar = MenuModel.create("compare")).add(this.diffPanels.rightToolbar);
        toolbar.add(this.diffPanels.leftToolbar);
        toolbar.add(this.viewHandler);
        toolbar.addSeparator();
        toolbar.add(this.diffPanels.leftDecorator);
        toolbar.add(this.diffPanels.rightDecorator);
        return toolbar;
    }

    /**
     * Throwing WindowCloseException keeps the window open when the action controller reports it is
     * not ready.
     */
    public final void unregister() throws WindowCloseException {
        if (!this.actionController.ensureReady()) {
            throw new WindowCloseException() {};
        }

        super.unregister();
    }

    private void loadDiff() {
        FileComparison comparison;
        // A side is editable unless the comparison is binary or the side has no saver.
        boolean leftEditable = !(comparison = new FileComparison(this.leftSource.options, this.rightSource.options, this.leftSource.reference, this.rightSource.reference, ((BaseFrame) this).context)).binary && this.leftSource.provider != null;
        boolean rightEditable = !comparison.binary && this.rightSource.provider != null;

        // Both editability flags and both existence flags from the comparison go straight into the
        // model, each side with its own RequestFactory.
        this.diffEngine = new DualEditorModel(
              new StatusLabelProvider(), new StatusMarkerStyles(), leftEditable, rightEditable, comparison.exists1, comparison.exists2, new RequestFactory(), new RequestFactory());

        this.diffEngine.loadContents(comparison.lines1, comparison.lines2);

        // The invokeLater call queues this after the current event, so in show it runs once the
        // frame is visible. Actions are enabled and the title is reset only after the documents
        // are set.
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                diffPanels.setDocuments(diffEngine, (BuiltInComparator) compareSession.state);
                actionController.setEnabled(true);
                modifiedChanged(false);
            }
        });
    }

    private JMenu createFileMenu() {
        MenuBuilderHelper fileMenu;
        (fileMenu = new MenuBuilderHelper(MenuLabels2.getFileMenuLabel(), false)).add(this.actionController);
        fileMenu.addSeparator();
        // getAction is the inherited frame action, placed after the separator.
        fileMenu.add(getAction());

        return fileMenu.build();
    }

    private JMenu createEditMenu() {
        MenuBuilderHelper editMenu;
        (editMenu = new MenuBuilderHelper(MenuLabels2.getEditMenuLabel(), false)).add(new UndoAction(this.diffPanels));
        editMenu.add(new RedoAction(this.diffPanels));
        editMenu.addSeparator();
        editMenu.add(new CutAction(this.diffPanels));
        editMenu.add(new CopyAction(this.diffPanels));
        editMenu.add(new PasteAction(this.diffPanels));
        editMenu.addSeparator();
        editMenu.add(this.diffPanels.leftDecorator);
        editMenu.add(this.diffPanels.rightDecorator);
        editMenu.addSeparator();
        editMenu.add(this.viewHandler);
        editMenu.add(BuiltInComparator.createAction(this.diffPanels, this.compareSession, ErrorReporter.getInstance(), ((BaseFrame) this).context));

        return editMenu.build();
    }

    private JMenu createViewMenu() {
        MenuBuilderHelper viewMenu = new MenuBuilderHelper(MenuLabels2.getSearchMenuLabel(), false);
        FindTextAction findAction = new FindTextAction(this.diffPanels, ErrorReporter.getInstance(), ((BaseFrame) this).context);
        viewMenu.add(findAction);
        viewMenu.add(findAction.findNextAction);
        viewMenu.add(findAction.findPreviousAction);

        return viewMenu.build();
    }

    private JMenu createToolsMenu() {
        MenuBuilderHelper gotoMenu;
        (gotoMenu = new MenuBuilderHelper(MenuLabels2.getGotoMenuLabel(), false)).add(this.diffPanels.rightToolbar);
        gotoMenu.add(this.diffPanels.leftToolbar);

        return gotoMenu.build();
    }

    // Columns: left controller, left editor, splitter, right editor, right controller
    static JComponent layoutPanels(DiffPanels diffPanels, JLabel leftLabel, JLabel rightLabel) {
        LayoutBuilder layout = new LayoutBuilder();
        ColumnGroup group = new ColumnGroup();
        layout.addFixedColumn();
        // Both editor columns start at 200 and share one column group; the three other columns are
        // fixed.
        layout.addColumn(200, group);
        layout.addFixedColumn();
        layout.addColumn(200, group);
        layout.addFixedColumn();
        // Three rows: labels, a gap of the standard row height, and a row that fills the rest for
        // the editors.
        layout.addRowStart();
        layout.addRowStart(BorderMetrics.get().rowGap);
        layout.addFillRow();

        // Each label sits above its editor column, in row 0.
        layout.place(leftLabel, 0, 1);
        layout.place(rightLabel, 0, 3);
        layout.place(diffPanels.leftController, 2, 0);
        layout.place(diffPanels.leftPane.scrollPane, 2, 1);
        layout.place(diffPanels.splitPane, 2, 2);
        layout.place(diffPanels.rightPane.scrollPane, 2, 3);
        layout.place(diffPanels.rightController, 2, 4);

        // Both editors ask for the same 300 by 400 size, so neither side starts wider.
        Dimension dimension = new Dimension(300, 400);
        diffPanels.leftPane.setPreferredSize(dimension);
        diffPanels.rightPane.setPreferredSize(dimension);
        return layout.panel;
    }

}
