/*
 * Provides the Add action. It is offered for a selection of ignored, removed or unversioned
 * changes that are all tagged, or for a single folder in one of those file states, and it starts
 * an add operation for that selection. A single unversioned folder first gets an option dialog
 * whose checkbox decides the recursive flag.
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class ChangeHandler3 extends SelectionHandler {
  private static final Set changeKinds =
      new HashSet(Arrays.asList(new StatusKind[]{StatusKind.IGNORED, StatusKind.REMOVED, StatusKind.UNVERSIONED}));
  private static final Set recordKinds =
      new HashSet(Arrays.asList(new FileStatus[]{FileStatus.ignored, FileStatus.removed, FileStatus.unversioned}));

  private final StatusSink ignoreHandler;

  public ChangeHandler3(StatusSink ignoreHandler) {
    Assertions2.notNull(ignoreHandler);
    this.ignoreHandler = ignoreHandler;

    setName(AddActionTexts.getTitle());
    setIcon(Icons.getAddIcon());
    setDescription(AddActionTexts.getTooltip());

    setKeyStrokeCodes(KeyEvent.VK_ADD, Accelerators.acceleratorModifier);
  }

  public boolean matchItem(SelectionState2 selection, SelectionState context) {
    // Both conditions are evaluated, and either one alone is enough to enable the action.
    boolean isChangeSelection = selection.isSubsetOf(changeKinds) && selection.allTagged;
    boolean isRecordSelection = context.isSingleWithinSet(recordKinds, false) && context.allFolders;

    if(!(isChangeSelection || isRecordSelection)) return false;
    return true;
  }

  public void dispatchValue(ActionContext item, SelectionState context) {
    boolean addRecursiveOption = false;

    if (context.isSingleWithin(FileStatus.unversioned, false)) {
      ToggleOptionPanel dlg = new ToggleOptionPanel(item.target);
      // A false result from the sink ends the call without starting any operation.
      if (!ignoreHandler.accept(dlg)) return;
      addRecursiveOption = dlg.isOptionChecked();
    }

    // In every other single-folder state the recursive flag stays false.
    AddFileAction action = new AddFileAction(context.getSingleItem(), addRecursiveOption);
    OperationTask.start(item.target, action, addAction());
  }

  public void dispatchItem(ActionContext item, SelectionState2 selection) {
    OperationTask.start(item.target, new AddCommand(selection.items), addAction());
  }

  /**
   * A fresh ChangeNotifier on every call.
   */
  private static ChangeNotifier addAction() {
    return ChangeNotifier.createDefault("Add");
  }

}
