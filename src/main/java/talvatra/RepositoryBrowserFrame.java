package talvatra;

import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * Window that shows revision messages as one styled text document, with a ColorByPanel above it
 * and File and Edit menus. A single LogEntryCollector5 is shared: the table adapter reads it, the
 * operation handlers act on it and loadDocument fills it. loadDocument builds a fresh TextDocument
 * styled by the shared ColorStyler, inserts each entry's message keyed by that entry, installs the
 * document and then refreshes the toolbar.
 */
public final class RepositoryBrowserFrame extends AbstractMenuController {
  /**
   * The styler is shared by the toolbar and every document built in loadDocument.
   */
  private final ColorStyler model = new ColorStyler();
  private final LogEntryCollector5 selection = new LogEntryCollector5();
  private final ScrollableTablePanel documentPane;
  private final ColorByPanel toolbar;
  private final ErrorReporter context5;

  public RepositoryBrowserFrame(ViewWindow fileSystem, ErrorReporter context5, WindowManager escape) {
    super(fileSystem, escape);

    Assertions2.notNull(context5);
    this.context5 = context5;

    // This local model shadows the field: the table adapter wraps the collector, while
    // ColorByPanel receives this.model, the styler.
    TableModelAdapter model = new TableModelAdapter(selection);
    this.documentPane = new ScrollableTablePanel(model, true);
    List operations = OperationHandlers.createHandlers(this, selection);
    this.toolbar = new ColorByPanel(operations, this.model);

    // initialize runs only after every final field is assigned.
    initialize();
  }

  public final JComponent createContent() {
    LayoutBuilder panel = new LayoutBuilder();
    panel.startLayout();

    panel.addGap();
    panel.addSpace();
    panel.addStretch();

    // The toolbar goes in row 0 and the document pane in row 2, the row added by addStretch.
    panel.add(toolbar.getComponent(), 0, 0);
    panel.add(documentPane.component, 2, 0);

    return panel.container;
  }

  public final JMenuBar createMenuBar() {
    JMenuBar menuBar = new JMenuBar();
    MnemonicAssigner mnemonics = MnemonicAssigner.createCompact();

    MenuUtils.addMenu(menuBar, createFileMenu(), mnemonics);
    MenuUtils.addMenu(menuBar, createViewMenu(), mnemonics);

    // configureMenuBar runs before assignAll, so any menus it adds to the shared assigner get
    // mnemonics too.
    configureMenuBar(menuBar, mnemonics);

    mnemonics.assignAll();

    return menuBar;
  }

  public final MenuModel createToolBar() {
    // There is no separate toolbar model; the color toolbar is placed inside the content instead.
    return null;
  }

  public final void repaintView() {
    documentPane.view.textArea.refresh();
    documentPane.view.repaint();
  }

  public final void onDispose() {
    super.onDispose();

    // After the superclass disposal work, focus is requested for the text area.
    documentPane.view.textArea.requestFocusInWindow();
  }

  public final void loadDocument(List entries, String title) {
    setTitle(title);

    TextStore ccs = NullUndoableEditing.createStore();
    TextDocument doc = new TextDocument(model, ccs, new DocumentContext(), new NodeFactory());

    // Nothing here clears the collector, so repeated calls keep adding entries to it.
    for (Iterator it = entries.iterator(); it.hasNext(); ) {
      RevisionInfo e = (RevisionInfo)it.next();
      selection.add(e);
      // Each message is inserted together with its entry, so the text stays linked to the revision
      // it came from.
      doc.replace(e.message, e);
    }

    documentPane.view.textArea.setDocument(doc);

    // Refreshed after the new document is installed, so the toolbar sees the current entries.
    toolbar.refresh();
  }

  private JMenu createFileMenu() {
    MenuBuilderHelper menu = new MenuBuilderHelper(MenuLabels2.getFileMenuLabel(), false);
    menu.add(getAction());

    return menu.build();
  }

  private JMenu createViewMenu() {
    MenuBuilderHelper menu = new MenuBuilderHelper(MenuLabels2.getEditMenuLabel(), false);

    // The find action also uses the context inherited from the superclass; its next and previous
    // actions go in the same menu.
    FindTextAction action = new FindTextAction(documentPane, context5, super.context);

    menu.add(action);
    menu.add(action.findNextAction);
    menu.add(action.findPreviousAction);

    return menu.build();
  }
}
