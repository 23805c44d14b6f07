/*
 * Creates the actions for a browser panel and the menus that show them. The log action always
 * exists. The history action exists only when the current license has dates. The status action
 * additionally needs the browser's options and path. The log action is bound to double-click and
 * keyboard activation on the viewer's table, and the history action is registered as a browser
 * listener. createMenuBar and createLogPopup list the same actions in different orders, skip any
 * that are null, and separate the groups. setEnabled forwards to the shared SelectionContext3 the
 * actions were created with.
 */
package talvatra;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public final class LogMenuBuilder {
  private final BaseWindow frame;
  private final SelectionContext3 menuActions;
  private final BaseAction historyAction;
  private final BaseAction logAction;
  private final BaseAction statusAction;

  public LogMenuBuilder(BrowserPanel2 browser, UrlFormatter formatter, Host host) {
    Assertions2.notNull(browser);
    this.frame = browser;
    this.menuActions = new SelectionContext3(browser, host);

    // Null without license dates; every later use of historyAction and statusAction checks for
    // null.
    this.historyAction = License.getCurrent().hasLicenseDates() ? ActionEvent2.create(this.menuActions, new TaskActionHandler(formatter)) : null;
    this.logAction = ActionEvent2.create(this.menuActions, new LogCommand());
    this.statusAction = browser.options != null && browser.path != null && License.getCurrent().hasLicenseDates() ? (CheckoutTaskHandler) ActionEvent2.create(this.menuActions, new CheckoutTaskHandler(browser.options, browser.path)) : null;

    DoubleClickAdapter.addDoubleClickListenerWithKeyboard(browser.viewer.getTable(), this.logAction);
    if (this.historyAction != null) {
      browser.addListener(this.historyAction);
    }
  }

  public final void setEnabled(boolean enabled) {
    this.menuActions.setEnabled(enabled);
  }

  public final JMenuBar createMenuBar() {
    JMenuBar mb;
    ButtonGroupLayout bgroup;

    mb = new JMenuBar();
    bgroup = ButtonGroupLayout.createFull();
    MenuUtils.addMenu(mb, this.createMenu(this.frame), bgroup);
    return mb;
  }

  public final MenuModel createLogPopup() {
    MenuModel menu;

    // Popup order: history, then log, then status, with a separator only between actions that are
    // present.
    menu = MenuModel.create("log");
    if (this.historyAction != null) {
      menu.add(this.historyAction);
      menu.addSeparator();
    }
    menu.add(this.logAction);
    if (this.statusAction != null) {
      menu.addSeparator();
      menu.add(this.statusAction);
    }
    return menu;
  }

  /**
   * Menu order: log first, then history and status when present, and finally the frame's own
   * action.
   */
  private JMenu createMenu(BaseWindow frame) {
    MenuBuilderHelper d;

    d = new MenuBuilderHelper(MenuLabels2.getFileMenuLabel(), false);
    d.add(this.logAction);
    d.addSeparator();
    if (this.historyAction != null) {
      d.add(this.historyAction);
      d.addSeparator();
    }
    if (this.statusAction != null) {
      d.add(this.statusAction);
      d.addSeparator();
    }
    d.add(frame.getAction());
    return d.build();
  }

}
