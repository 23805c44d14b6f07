/*
 * An editor panel that shows text read from a StreamSource and acts as its own ViewTheme for the
 * ScrollableTablePanel it creates. load reads the stream through the codec line by line into a new
 * TextDocument and installs it in the text area. It then, on the event thread, hands the output
 * file and codec to the save action, which from then on tracks changes. createMenuBar builds File,
 * Edit and Search menus from the save action, the undo manager's undo and redo actions, and cut,
 * copy, paste and find actions on the table panel.
 */
package talvatra;

import java.awt.Color;
import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

public final class MergeEditorPanel implements ViewTheme {
  public final CheckoutCallbacks callbacks;
  public final ScrollableTablePanel tablePanel;
  private final SaveEditorAction saveAction;

  public MergeEditorPanel(CheckoutCallbacks callbacks, StatusSink sink) {
    Assertions2.notNull(callbacks);
    this.callbacks = callbacks;
    // Passing this makes the panel's fixed colours, row height and painter the theme of the table
    // view.
    this.tablePanel = new ScrollableTablePanel(this, false);
    // The save action is created here without an output, so it stays disabled until load wires one
    // in.
    this.saveAction = new SaveEditorAction(this, sink);
    this.tablePanel.view.textArea.refresh();
  }

  /**
   * The theme values are fixed: black selection, light gray text, not compact, row height 4, and a
   * new DefaultCellPainter on each getStyle call.
   */
  public final Color getSelectionColor() {
    return Color.black;
  }

  public final Color getTextColor() {
    return Color.lightGray;
  }

  public final boolean isCompact() {
    return false;
  }

  public final int getRowHeight() {
    return 4;
  }

  public final CellPainter getStyle() {
    return new DefaultCellPainter();
  }

  public final boolean canClose() {
    // Delegates to the save action, which may ask the user about unsaved changes.
    return this.saveAction.canClose();
  }

  public final UndoManager getUndoManager() {
    return this.tablePanel.view.textArea.undoManager;
  }

  public final void load(StreamSource source, final OutputFile outputFile, final BomAwareCodec codej) throws IOException {
    Assertions2.notNull(source);
    // outputFile is not checked and may be null; the document then gets the store from
    // NullUndoableEditing and the save action stays disabled.
    Assertions2.notNull(codej);
    LineCollector lineCollector = new LineCollector();
    Reader reader = codej.createReader(source.openStream());
    List lineList;
    try {
      lineList = lineCollector.readLines2(reader);
    } finally {
      // The reader is closed even if reading the lines fails.
      reader.close();
    }
    ZeroPriorityItem priorityItem = new ZeroPriorityItem();
    // Only with an output file does the document get an undoable store from UndoableDocument tied
    // to priorityItem.
    TextStore textDelegator = outputFile != null ? UndoableDocument.create(new ProviderAdapter(priorityItem)) : NullUndoableEditing.createStore();
    TextDocument textSingleLink = new TextDocument(new DocumentProperties(), textDelegator, new DocumentContext(), new NodeFactory());
    Iterator lineIterator = lineList.iterator();

    while (lineIterator.hasNext()) {
      // For "abc\n" the text passed on is "abc", and "abc" without a break passes unchanged; for
      // "abc\r\n" only the \n is removed, leaving "abc\r".
      String line = (String) lineIterator.next();
      // drop one trailing line break
      textSingleLink.replace(line.endsWith("\n") ? line.substring(0, line.length() - 1) : line, priorityItem);
    }

    this.tablePanel.view.textArea.setDocument(textSingleLink);
    // The save action is wired later on the Swing event thread. Until that runnable runs, the save
    // action has no output file and perform2 does nothing.
    SwingUtils.runOnEdt(new Runnable() {

      public final void run() {
        MergeEditorPanel.getSaveAction(MergeEditorPanel.this).setOutput(outputFile, codej);
      }
    });
  }

  public static MenuModel getToolbarModel() {
    // Always returns null.
    return null;
  }

  public final JComponent getComponent() {
    return this.getTablePanelComponent();
  }

  public final JMenuBar createMenuBar(BaseAction reloadSettingsAction) {
    JMenuBar menuBar = new JMenuBar();
    MnemonicAssigner mnemonicAssigner = MnemonicAssigner.createCompact();
    // All three menus share one MnemonicAssigner, and assignAll runs only after all of them are
    // added, so mnemonics are chosen across the whole menu bar.
    MenuUtils.addMenu(menuBar, this.createFileMenu(reloadSettingsAction), mnemonicAssigner);
    MenuUtils.addMenu(menuBar, this.createEditMenu(), mnemonicAssigner);
    MenuUtils.addMenu(menuBar, this.createSearchMenu(), mnemonicAssigner);
    mnemonicAssigner.assignAll();
    return menuBar;
  }

  private JComponent getTablePanelComponent() {
    return this.tablePanel.component;
  }

  private JMenu createFileMenu(BaseAction externalAction) {
    JMenu fileMenu = new JMenu(SaveStrings.fileMenuLabel());
    fileMenu.add(this.saveAction);
    // The reload action is optional; with null the File menu holds only Save, with no separator.
    if (externalAction != null) {
      fileMenu.addSeparator();
      fileMenu.add(externalAction);
    }

    return fileMenu;
  }

  private JMenu createEditMenu() {
    MenuBuilderHelper menuBuilderHelper = new MenuBuilderHelper(SaveStrings.editMenuLabel(), false);
    menuBuilderHelper.add(this.getUndoManager().undoAction);
    menuBuilderHelper.add(this.getUndoManager().redoAction);
    menuBuilderHelper.addSeparator();
    menuBuilderHelper.add(new CutAction(this.tablePanel));
    menuBuilderHelper.add(new CopyAction(this.tablePanel));
    menuBuilderHelper.add(new PasteAction(this.tablePanel));
    return menuBuilderHelper.build();
  }

  private JMenu createSearchMenu() {
    MenuBuilderHelper menuBuilderHelper = new MenuBuilderHelper(SaveStrings.searchMenuLabel(), false);
    // One FindTextAction supplies all three Search menu entries through its next and previous
    // actions.
    FindTextAction findTextAction = new FindTextAction(this.tablePanel, this.callbacks.getErrorReporter(), this.callbacks.getDialogs());
    menuBuilderHelper.add(findTextAction);
    menuBuilderHelper.add(findTextAction.findNextAction);
    menuBuilderHelper.add(findTextAction.findPreviousAction);
    return menuBuilderHelper.build();
  }

  /**
   * The anonymous runnable in load reaches the private save action through this accessor.
   */
  public static SaveEditorAction getSaveAction(MergeEditorPanel mergeEditor) {
    return mergeEditor.saveAction;
  }
}
