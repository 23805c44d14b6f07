/*
 * Builds the repository browser's actions once in the constructor and registers some of them with
 * the content's docking panel. The build methods then place those same instances in the menu bar,
 * the toolbar and the two popup menus. The licence is read once, at construction: checkoutAction
 * and logAction are then either both set or both null, and every builder tests only
 * checkoutAction.
 */
package talvatra;

import java.awt.event.ActionListener;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

/**
 * The repository browser's menus, toolbar and popup menus, over the actions of its content.
 */
public final class FrameMenus
{
  private final WorkspaceController content;
  private final BaseAction viewAction;
  private final BaseAction reloadAction;
  private final BaseAction createDirectoryAction;
  private final BaseAction deleteAction;
  private final BaseAction revisionAction;
  /**
   * Check out the selected directory and show the log of the selection; only made with a licence.
   */
  private final BaseAction checkoutAction;
  private final BaseAction logAction;
  /**
   * Views the file of a double-clicked table row.
   */
  public final ActionListener doubleClickListener;

  public FrameMenus(MainFrame frame, WorkspaceController content)
  {
    Assertions2.notNull(content);
    this.content = content;
    // The browser has no working copy, so the viewer takes the project defaults.
    ContextProvider defaults = new ContextProvider(new ContextOwner());
    // The view action is registered with the docking panel whether or not a licence exists.
    this.viewAction = new RevisionTaskHandler(frame, defaults);
    content.dockingPanel.addAction(this.viewAction);
    // Menus built later keep this answer even if the current licence changes afterwards.
    boolean licensed = License.getCurrent().hasLicenseDates();
    this.checkoutAction = licensed ? new ComparisonRequestHandler(defaults) : null;
    this.logAction = licensed ? new MergeOperationHandler(frame, defaults) : null;
    if (licensed) {
      content.dockingPanel.addAction(this.checkoutAction);
      content.dockingPanel.addAction(this.logAction);
    }
    // These four actions come from WorkspaceController factories and are not added to the docking
    // panel here.
    this.reloadAction = WorkspaceController.createSelectionAction(content);
    this.createDirectoryAction = WorkspaceController.createStatusAction(content);
    this.deleteAction = WorkspaceController.createRevisionFilter(content);
    this.revisionAction = WorkspaceController.createChangeFilterHandler(content);
    // The view action itself is the listener, so a double-click runs the same action as its menu
    // and popup entries.
    this.doubleClickListener = this.viewAction;
  }

  public final JMenuBar buildMenuBar(MainFrame frame)
  {
    MenuBuilderHelper menu = new MenuBuilderHelper(MenuLabels2.getRepositoryMenuLabel(), false);
    menu.add(this.viewAction);
    menu.addSeparator();
    menu.add(this.createDirectoryAction);
    menu.add(this.deleteAction);
    menu.addSeparator();
    menu.add(this.revisionAction);
    menu.add(this.reloadAction);
    // Testing checkoutAction alone is enough, since logAction is null exactly when it is.
    if (this.checkoutAction != null) {
      menu.addSeparator();
      menu.add(this.checkoutAction);
      menu.add(this.logAction);
    }
    menu.addSeparator();
    // The frame's own action always ends the menu, after a separator.
    menu.add(frame.getAction());

    JMenuBar menuBar = new JMenuBar();
    // The same mnemonics object goes to the menu and to frame.configureMenuBar, so both are
    // assigned from one ButtonGroupLayout.
    ButtonGroupLayout mnemonics = ButtonGroupLayout.createFull();
    MenuUtils.addMenu(menuBar,menu.build(),mnemonics);
    frame.configureMenuBar(menuBar,mnemonics);
    return menuBar;
  }

  public final MenuModel buildToolBar()
  {
    // Starts from the toolbar model the content supplies and appends two actions to it.
    MenuModel toolBar = this.content.getToolbar();
    toolBar.add(this.revisionAction);
    toolBar.add(this.reloadAction);
    return toolBar;
  }

  /**
   * The tree's popup menu.
   */
  public final JPopupMenu getPopupMenuModel()
  {
    JPopupMenu menu = new JPopupMenu();
    MenuUtils.addMenuItem(menu,this.createDirectoryAction);
    MenuUtils.addMenuItem(menu,this.deleteAction);
    menu.addSeparator();
    MenuUtils.addMenuItem(menu,this.reloadAction);
    if (this.checkoutAction != null) {
      MenuUtils.addMenuItem(menu,this.checkoutAction);
      MenuUtils.addMenuItem(menu,this.logAction);
    }
    return menu;
  }

  /**
   * The table's popup menu.
   */
  public final JPopupMenu getContextMenu()
  {
    JPopupMenu menu = new JPopupMenu();
    MenuUtils.addMenuItem(menu,this.viewAction);
    menu.addSeparator();
    MenuUtils.addMenuItem(menu,this.deleteAction);
    return menu;
  }

  public final void setEnabledState(boolean enabled)
  {
    // Passes straight through to the content; the actions held here are not changed directly.
    this.content.setEnabledState(enabled);
  }
}
