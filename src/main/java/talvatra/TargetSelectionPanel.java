package talvatra;

import java.awt.Dimension;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Panel for selecting a repository target directory.
 */
public abstract class TargetSelectionPanel extends ErrorHandlingTask implements TreeSelectionListener {
  /**
   * Dialog where the user picks a target directory in a tree and names an item to create there.
   * Subclasses supply the final check and the background task.
   */
  private final TreeView tree;
  private final LabelField statusLabel;
  private final SelectAllTextField nameField;
  private final CheckBoxOption checkBox;
  private final ProjectContext repositoryContext;



  /**
   * Requests the sublclass to perform the selected operation.
   *
   * @param selection the selected item.
   * @param selectedName the name of the directory to create.
   * @param selectedField the field containing the specified name.
   * @throws ValidationException on validation problems.
   */
  public abstract void perform(StatusTreeNode selection, String selectedName, SelectAllTextField selectedField) throws ValidationException;



  /**
   * Request to create the background task.
   *
   * @param selection the selected item.
   * @param newName the name of the new directory to create.
   * @param force whether the force option is checked.
   * @return the task.
   */
  public abstract BackgroundTask createTask(StatusTreeNode selection, String newName, boolean force);



  /**
   * Creates a target selection panel.
   *
   * @param repositoryContext the repositoryContext.
   * @param title the title of the panel.
   * @param fieldName the name of the field.
   * @param buttonName the name of the button.
   * @param force true if the force option shall be shown.
   */
  public TargetSelectionPanel(final ProjectContext repositoryContext,
                              final String title,
                              final String fieldName,
                              final String buttonName,
                              final boolean force)
  {
    super(new ErrorReporter());
    this.tree = new TreeView(new StatusNodeRenderer(repositoryContext));
    this.statusLabel = LabelField.createNarrow(OperationTexts.getTargetDirectoryLabel());
    this.nameField = new TextInputField(fieldName);
    // checkBox is null when force is false, and every later use checks for that.
    this.checkBox = force ? new CheckBoxOption(OperationTexts.getForceRemovalLabel()) : null;
    this.repositoryContext = repositoryContext;
    super.title = title;
    getOkButton().setName(buttonName);
    this.tree.getTree().getSelectionModel().addTreeSelectionListener(this);
    this.tree.setSorter(new StatusFilter2());
    // Called last, after all fields are assigned.
    initOnce();
  }



  public final JComponent buildContent()
  {
    final JScrollPane scrollPane;
    (scrollPane = this.tree.scrollPane).setPreferredSize(new Dimension(300, 200));
    final LayoutBuilder builder;
    (builder = new LayoutBuilder()).addColumnStart();
    builder.addSpacer();
    builder.addColumnEnd(BorderMetrics.get().columnGap, null);
    builder.addColumn();
    builder.addRowSpacer();
    builder.nextRow();
    builder.addRowSpacer();
    builder.nextRow();
    builder.addRowSpacer();
    builder.nextRow();
    builder.add(scrollPane, 0, 0, 1, 3);
    builder.add(this.statusLabel, 2, 0);
    builder.add(this.nameField, 4, 0);
    if (this.checkBox != null) {
      builder.add(this.checkBox, 6, 0);
    }
    return builder.panel;
  }



  public final void valueChanged(final TreeSelectionEvent event)
  {
    final StatusTreeNode selectedNode;
    // With no selection, the label is cleared to an empty string.
    final String text = ((selectedNode = (StatusTreeNode) this.tree.getSelected()) != null) ? selectedNode.getEscapedPath()
        : "";
    statusLabel.setLabelText(text);
  }



  /**
   * Checks run in this order: a selection, then a non-blank name, then that nothing exists at the
   * target. Only after all three does perform run. Example: selecting a directory and entering
   * "docs" checks the working-copy file for the child "docs" of that path. An existing file and an
   * existing directory get different messages.
   */
  public final void execute() throws ValidationException
  {
    final StatusTreeNode value;
    if ((value = (StatusTreeNode) this.tree.getSelected()) == null) {
      throw new ValidationException(this.tree, "Please select a target directory.");
    }
    final String trimmedTextOrNull;
    if ((trimmedTextOrNull = this.nameField.getTrimmedTextOrNull()) == null) {
      throw new ValidationException(this.nameField, "Please enter a valid file name.");
    }
    final File file;
    if ((file = this.repositoryContext.getWorkingCopy().toFile(NodeLocator.locate(value.path2, trimmedTextOrNull))).exists()) {
      if (file.isDirectory()) {
        throw new ValidationException(this.nameField, "There already exists a directory with the same name.");
      }
      throw new ValidationException(this.nameField, "There already exists a file with the same name.");
    }
    else {
      perform(value, trimmedTextOrNull, this.nameField);
    }
  }



  public final void resetResult()
  {
    super.resetResult();
    // Unchecks force so that each new run starts without it.
    if (this.checkBox != null) {
      this.checkBox.setChecked(false);
    }
  }



  public final BackgroundTask buildTask()
  {
    // force is true only when the box is shown and checked.
    return createTask((StatusTreeNode) this.tree.getSelected(), this.nameField.getTrimmedTextOrNull(), this.checkBox != null
        && this.checkBox.isChecked());
  }



  /**
   * Updates the panel to display information on the given entry and selects it.
   *
   * @param localPath the status information providing the tree root.
   * @param itemToCommit the item to select.
   */
  public final void selectEntry(final FileStatusInfo localPath, final CommandTarget itemToCommit)
  {
    // Sets the root before searching, so the node is looked up in the new tree.
    this.tree.setRoot(localPath.node);
    final ItemNode node = TreeSelectionUtil.findNode(this.tree.getTree(), itemToCommit.node);
    TreeSelections.setSingleSelection(this.tree.getTree(), node);
    this.nameField.setText2(itemToCommit.getName());
  }



  public void cleanup()
  {
    this.tree.refresh();
  }
}
