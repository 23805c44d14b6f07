/*
 * Creates the version control actions for a layout tree and assembles them into a main menu, a
 * transactions menu model and a directory popup. Each action is bound to the shared tree selection
 * through ActionEvent2.create. Except for the change handler and the layout action, every action
 * exists only when the current license has dates and is null otherwise, so each build method
 * checks for null before adding an item. The constructor also installs the double-click action and
 * the directory popup on the layout tree, so it must set every action field before calling
 * buildDirectoryPopup.
 */
package talvatra;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public final class VersionControlMenus {
  /**
   * Always created; it is the last item of the main menu and decides isAvailable.
   */
  private final ChangeHandler2 header;
  private final ToggleAction2 refreshListener;
  private final ChangeCommandAction mergeAction;
  private final ShowChangesAction updateAction;
  private final DoubleClickAction cacheAction;
  private final CompareSelectedAction copyAction;
  private final CopyUrlAction4 moveAction;
  private final TMateLayoutAction popupAction;
  private final JMenu transactionMenu;

  public VersionControlMenus(final OperationRunner runner,
                             final LayoutTreePanel layoutTree,
                             final TreeSelectionBinding selection,
                             final Host host,
                             final UrlFormatter formatter,
                             final ContextProvider context) {
    this.header = (ChangeHandler2) ActionEvent2.create(selection, new ChangeHandler2(runner));
    final boolean hasLicenseDates = License.getCurrent().hasLicenseDates();
    // The license check is read once, so the six optional actions are either all present or all
    // null.
    this.refreshListener = hasLicenseDates
        ? (ToggleAction2) ActionEvent2.create(selection, new ToggleAction2(context))
        : null;
    this.mergeAction = hasLicenseDates
        ? (ChangeCommandAction) ActionEvent2.create(selection, new ChangeCommandAction(formatter, host))
        : null;
    this.updateAction = hasLicenseDates
        ? (ShowChangesAction) ActionEvent2.create(selection, new ShowChangesAction(formatter, host))
        : null;
    this.cacheAction = hasLicenseDates
        ? (DoubleClickAction) ActionEvent2.create(selection, new DoubleClickAction(formatter, host.getProvider()))
        : null;
    this.copyAction = hasLicenseDates
        ? (CompareSelectedAction) ActionEvent2.create(selection, new CompareSelectedAction())
        : null;
    this.moveAction = hasLicenseDates
        ? (CopyUrlAction4) ActionEvent2.create(selection, new CopyUrlAction4())
        : null;
    // Two calls rather than one shared menu, because a Swing component can sit in only one parent
    // container at a time.
    this.transactionMenu = layoutTree.createLayoutMenu(selection);
    this.popupAction = (TMateLayoutAction) ActionEvent2.create(selection, new TMateLayoutAction(
        layoutTree.createLayoutMenu(selection).getPopupMenu()));

    if (cacheAction != null) {
      DoubleClickAction.installDoubleClick(this.cacheAction, layoutTree.tree);
    }
    if (refreshListener != null) {
      // Hands the selection to the toggle action right away; this is skipped when the license has
      // no dates.
      refreshListener.handle(selection);
    }
    final JPopupMenu popup = buildDirectoryPopup();
    // The popup is installed only when it has items; otherwise treeBuilder is left unchanged.
    if (popup != null) {
      layoutTree.tree.treeBuilder = new PopupMenuProvider(popup);
    }
  }

  public final boolean isAvailable() {
    return header.isEnabled();
  }

  public final MenuModel buildTransactionsMenu() {
    // Order: the merge action if present, the header, a separator, the refresh toggle if present,
    // then the layout popup action.
    final MenuModel transactions = MenuModel.create("transactions");
    if (mergeAction != null) {
      transactions.add(mergeAction);
    }
    transactions.add(header);
    transactions.addSeparator();
    if (refreshListener != null) {
      transactions.add(refreshListener);
    }
    transactions.add(popupAction);
    return transactions;
  }

  public final JMenu buildMenu() {
    final MenuBuilderHelper builder = new MenuBuilderHelper(RefreshLabels2.getMenuTitle(), false);
    builder.add(transactionMenu);
    builder.addSeparator();
    // The cache and merge pair is added only when both exist, followed by its own separator.
    if (mergeAction != null && cacheAction != null) {
      builder.add(cacheAction);
      builder.add(mergeAction);
      builder.addSeparator();
    }
    if (updateAction != null) {
      builder.add(updateAction);
      builder.addSeparator();
    }
    // Tracks whether copy or move was added, so the separator after that group is emitted only
    // when the group is not empty.
    boolean separatorNeeded = false;
    if (copyAction != null) {
      builder.add(copyAction);
      separatorNeeded = true;
    }
    if (moveAction != null) {
      builder.add(moveAction);
      separatorNeeded = true;
    }
    if (separatorNeeded) {
      builder.addSeparator();
    }
    builder.add(header);
    return builder.build();
  }

  /**
   * Uses the same grouping as buildMenu but puts merge before cache, omits the header and the
   * transactions menu, and returns null instead of an empty popup; with no dated license every
   * item is null, so the result is null.
   */
  private JPopupMenu buildDirectoryPopup() {
    final MenuBuilderHelper builder = new MenuBuilderHelper("Directory", false);
    if (mergeAction != null && cacheAction != null) {
      builder.add(mergeAction);
      builder.add(cacheAction);
      builder.addSeparator();
    }
    if (updateAction != null) {
      builder.add(updateAction);
      builder.addSeparator();
    }
    if (copyAction != null) {
      builder.add(copyAction);
    }
    if (moveAction != null) {
      builder.add(moveAction);
    }
    if (builder.isEmpty()) {
      return null;
    }
    return builder.build().getPopupMenu();
  }
}
