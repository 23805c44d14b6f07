/*
 * Backs a form for ExternalCompareSettings entries: a table of entries on the left and, beside it,
 * a pattern field, a radio pair choosing the internal or external mode, and path choosers for the
 * external command. applyValues and displayEntry copy an entry into the fields through
 * selectEntry. collectValues and storeEntry validate the fields and write them into an entry
 * through createEntry. Whenever either radio changes, onChange enables the path choosers only
 * while the external radio is selected. handleAction loads a FileCompareSettings' comparators into
 * the table selection.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Edits one ExternalCompareSettings entry: a file pattern plus either the built-in compare or an
 * external command with arguments. The ReorderingPanel drives the entry table and calls
 * collectValues and applyValues.
 */
public final class BackupPanel implements NamedPanel, FileFilterListener, Configurable {
  /**
   * Holds the table's column model and its selection list. getModel hands out the selection, and
   * the ReorderingPanel is built on the model.
   */
  private final FileTableAdapter adapter;
  private final TextInputField fileFilter = new TextInputField(ComparatorStrings.getColumnName());
  private final RadioButtonField internalButton;
  private final RadioButtonField externalButton;
  private final PathSelectionPanel pathSelectionPanel;
  private final ReorderingPanel reoderingPanel;

  public BackupPanel(ErrorReporter dialogOwner) {
    final ButtonGroup group = new ButtonGroup();
    this.internalButton = new RadioButtonField(ComparatorStrings.getEnabledText(), group);
    this.externalButton = new RadioButtonField(ComparatorStrings.getDisabledText(), group);
    this.pathSelectionPanel = new PathSelectionPanel();
    // The secondary chooser gets a popup with the left and right file key menu items.
    buildMenu(this.pathSelectionPanel.secondaryChooser);

    final List model = new ArrayList();
    // Each column comparator casts its row to ExternalCompareSettings, so every table row must be
    // of that type.
    model.add(new BaseComparator(ComparatorStrings.getColumnName()) {
      private String textOf(ExternalCompareSettings b) {
        return b.filePattern;
      }

      public String textOf(Object o) {
        return textOf((ExternalCompareSettings) o);
      }
    });
    model.add(new BaseComparator(CommandLabels3.getCommandLabel()) {
      private String textOf(ExternalCompareSettings b) {
        // For internal entries the command column shows the enabled label wrapped in angle
        // brackets instead of a command, and the arguments column stays empty.
        return b.useExternal ? b.getExternalCompare().command
            : "< " + ComparatorStrings.getEnabledText() + " >";
      }

      public String textOf(Object o) {
        return textOf((ExternalCompareSettings) o);
      }
    });
    model.add(new BaseComparator(CommandLabels3.getArgumentsLabel()) {
      private String textOf(ExternalCompareSettings b) {
        return b.useExternal ? b.getExternalCompare().getParameters() : "";
      }

      public String textOf(Object o) {
        return textOf((ExternalCompareSettings) o);
      }
    });
    this.adapter = FileTableAdapter.createSelected(model);
    this.reoderingPanel = ReorderingPanel.create(this.adapter.model, this, dialogOwner);

    this.internalButton.addListener(this);
    this.externalButton.addListener(this);
    // onChange is called directly so the path fields start disabled to match the internal
    // selection.
    this.internalButton.select();
    onChange(this.internalButton);
  }

  public void reset() {
    this.fileFilter.requestFocus();
  }

  private void selectEntry(ExternalCompareSettings b) {
    this.fileFilter.setText(b.filePattern);
    this.pathSelectionPanel.loadFrom(b.getExternalCompare());
    (b.useExternal ? externalButton : internalButton).select();
    onChange(this.internalButton);
  }

  private ExternalCompareSettings createEntry(ExternalCompareSettings b)
      throws OperationException {
    // Only a null pattern is rejected here; the stored value is trimmed a few lines below.
    if (this.fileFilter.getText() == null)
      throw new OperationException(this.fileFilter, ComparatorStrings.getTextEmptyMessage());
    // Path validation runs only in external mode and before b is touched, so a failed validation
    // leaves an existing entry unchanged.
    if (!this.internalButton.isSelected2())
      this.pathSelectionPanel.validate(true);

    // A null entry means a new entry is being added.
    if (b == null)
      b = new ExternalCompareSettings();

    b.filePattern = this.fileFilter.getTrimmedText();

    // In internal mode saveTo is skipped, so any external command already stored on b stays there
    // but is not used while useExternal is false.
    if (this.internalButton.isSelected2()) {
      b.useExternal = false;
    } else {
      b.useExternal = true;
      this.pathSelectionPanel.saveTo(b.getExternalCompare());
    }

    return b;
  }

  public void clearFields() {
    this.fileFilter.setText(null);
    // Clearing also resets the arguments text to the left file key value and the right file key
    // value, separated by a space.
    this.pathSelectionPanel.pathChooser.setFile((String) null);
    this.pathSelectionPanel.secondaryChooser.setEnteredText(ExternalCompareSettings.leftFileKey.getValue() +
                                                     " " +
                                                     ExternalCompareSettings.rightFileKey.getValue());
  }

  public ObservableList getModel() {
    return this.adapter.selection;
  }

  /**
   * The entry must be an ExternalCompareSettings or null; null yields a new entry.
   */
  public Object collectValues(Object entry) throws OperationException {
    return createEntry((ExternalCompareSettings) entry);
  }

  public void applyValues(Object entry) {
    selectEntry((ExternalCompareSettings) entry);
  }

  public void onChange(FormField g) {
    if ((g == this.internalButton) || (g == this.externalButton)) {
      // Both radios share one ButtonGroup, so the external radio's state alone decides whether the
      // path choosers are enabled.
      boolean isEnabled = this.externalButton.isSelected2();
      this.pathSelectionPanel.setEnabledAll(isEnabled);
    }
  }

  public JComponent getComponent() {
    TableScrollPane treePane;
    // A new scroll pane, mnemonic set and layout are built on each call.
    treePane = TableScrollPane.of(reoderingPanel.table);
    treePane.setPreferredSize(new Dimension(180, 120));

    MnemonicAssigner mnemonics = MnemonicAssigner.createCompact();
    this.reoderingPanel.registerComponents(mnemonics);
    mnemonics.addEditor(this.fileFilter);
    mnemonics.addEditor(this.internalButton);
    mnemonics.addEditor(this.externalButton);
    this.pathSelectionPanel.addTo(mnemonics);
    // assignAll runs after every editor is registered, so mnemonics are assigned across the table
    // controls, pattern, radios and path fields together.
    mnemonics.assignAll();

    LabeledPanel labeledTree = new LabeledPanel(treePane, buildFormPanel(), this.reoderingPanel);
    LayoutBuilder builder = new LayoutBuilder();
    builder.startRow();
    builder.add(new LabelTextArea(ComparatorStrings.getDescription()), builder.labelColumn(), 0);
    builder.endRow();
    builder.add(labeledTree.getComponent(), builder.fieldColumn(), 0);
    return builder.panel;
  }

  public String getTitle() {
    return ComparatorStrings.getTitle();
  }

  public void handleAction(FileCompareSettings cl) {
    this.adapter.setSelection(cl.comparators);
  }

  private static void buildMenu(ContextMenuAction chooser) {
    JPopupMenu popup = new JPopupMenu();
    MenuUtils.addMenuItem(popup, ExternalCompareSettings.leftFileKey.getMenuItem());
    MenuUtils.addMenuItem(popup, ExternalCompareSettings.rightFileKey.getMenuItem());
    chooser.setPopupMenu(popup);
  }

  private JComponent buildFormPanel() {
    LayoutBuilder builder = new LayoutBuilder();
    builder.begin();
    builder.addGap();
    builder.addFill();
    builder.startRow();
    builder.labelColumn();
    builder.gapColumn();
    builder.labelColumn();
    builder.gapColumn();
    builder.labelColumn();
    builder.gapColumn();
    builder.labelColumn();
    builder.gapColumn();
    builder.labelColumn();
    builder.add(LayoutBuilder.wrap(this.fileFilter), 0, 0, 1, 4);
    builder.add(this.internalButton.getComponent(), 2, 0, 1, 4, true, true, true, false);
    builder.add(this.externalButton.getComponent(), 4, 0, 1, 4, true, true, true, false);
    builder.add(this.pathSelectionPanel.pathChooser, 6, 1);
    builder.add(this.pathSelectionPanel.secondaryChooser, 8, 1);

    return builder.panel;
  }

  /**
   * storeEntry and displayEntry do the same work as collectValues and applyValues.
   */
  public Object storeEntry(Object entry) throws OperationException {
    return createEntry((ExternalCompareSettings) entry);
  }

  public void displayEntry(Object entry) {
    selectEntry((ExternalCompareSettings) entry);
  }
}
