/*
 * Assembles the menus of a window from up to three actions. Each action is wrapped through
 * ActionEvent2.create with one shared PropertiesModel, and setEnabled forwards to that shared
 * model.
 */
package talvatra;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public final class MenuBuilder {
    private final BaseWindow repositoryContext;
    private final PropertiesModel menuManager;
    private final BaseAction commonActions;
    private final BaseAction repositoryActions;
    private final BaseAction logActions;

    public MenuBuilder(AnnotateView repositoryContext, Host hostSettings, ProjectContext executor, NodeLocator repositoryUrl) {
        Assertions2.notNull(repositoryContext);

        this.repositoryContext = repositoryContext;
        this.menuManager = new PropertiesModel(repositoryContext, hostSettings);
        this.commonActions = (BaseAction) ActionEvent2.create(this.menuManager, new LogAction());

        // Needs both executor and repositoryUrl; otherwise it stays null and is left out of the
        // menus.
        this.repositoryActions = executor != null && repositoryUrl != null ? (LogCommand3) ActionEvent2.create(this.menuManager, new LogCommand3(executor, repositoryUrl)) : null;

        // Also requires that the current license has license dates.
        this.logActions = executor != null && repositoryUrl != null && License.getCurrent().hasLicenseDates() ? (SingleItemAction) ActionEvent2.create(this.menuManager, new SingleItemAction(executor, repositoryUrl)) : null;

        // The window receives the common action immediately.
        repositoryContext.setSelection(this.commonActions);
    }

    public final void setEnabled(boolean done) {
        menuManager.setEnabled(done);
    }

    public final JMenuBar createMenuBar() {
        JMenuBar menuBar = new JMenuBar();
        ButtonGroupLayout group = ButtonGroupLayout.createFull();
        // The bar holds a single menu, built by createMenu.
        MenuUtils.addMenu(menuBar, this.createMenu(this.repositoryContext), group);
        return menuBar;
    }

    public final MenuModel createLogMenu() {
        MenuModel menu = MenuModel.create("log");
        menu.add(this.commonActions);
        // The separator is added only together with the optional action, so the menu never ends in
        // a separator.
        if (this.logActions != null) {
            menu.addSeparator();
            menu.add(this.logActions);
        }
        return menu;
    }

    private JMenu createMenu(BaseWindow window) {
        MenuBuilderHelper helper = new MenuBuilderHelper(MenuLabels2.getFileMenuLabel(), false);
        helper.add(this.commonActions);
        if (this.repositoryActions != null) {
            helper.add(this.repositoryActions);
        }
        if (this.logActions != null) {
            helper.add(this.logActions);
        }
        // The window's own action always comes last, after a separator.
        helper.addSeparator();
        helper.add(window.getAction());
        return helper.build();
    }
}
