/*
 * Builds every action the main window uses once, in the constructor, then assembles them into a
 * toolbar model, a menu bar and directory and file popup menus, so one action instance appears in
 * several places. createItem binds SelectionHandler objects to the shared eventBus and
 * BaseCommand2 objects to mainView. Many actions are made only when
 * License.getCurrent().hasLicenseDates() is true and are otherwise null; the builders check them
 * for null or add them next to another action made under the same flag. The constructor ends by
 * registering the factory with the ApplicationContext.
 */
package talvatra;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

public final class MainMenuFactory {
    private final ApplicationContext context;
    /**
     * Bus that createItem binds each SelectionHandler action to; setReadOnly switches its
     * read-only state.
     */
    private final ActionContext eventBus;
    /**
     * Event that createItem binds each BaseCommand2 action to, such as the ChangeEventHandler in
     * pluginAction; setReadOnly calls its update().
     */
    public final ActionEvent3 mainView;

    /**
     * Held as OpenAction because refresh() calls its dispose().
     */
    private final OpenAction navigator;
    private final BaseAction reloadAction;
    private final BaseAction simplePanel;
    public final BaseAction projectAction;
    private final BaseAction updateAction;
    private final BaseAction newAction;
    private final BaseAction switchAction;
    private final BaseAction switchCommand;
    private final BaseAction relocateCommand;
    private final BaseAction mergeAction2;
    private final BaseAction mergeAction;
    private final BaseAction changeHints;
    private final BaseAction changeHandler;
    private final BaseAction removeEmptyDirectoriesAction;
    private final BaseAction moveFilesHandler;
    private final BaseAction moveAction;
    private final BaseAction copyActionHandler;
    private final BaseAction copyUrlAction;
    private final BaseAction copyUrlAction3;
    private final BaseAction primaryEditAction;
    private final BaseAction secondaryEditAction;
    private final BaseAction diffCommand;
    private final BaseAction historyCommand;
    private final BaseAction extraModifyAction;
    private final BaseAction propertiesAction;
    private final BaseAction mimeTypeAction;
    private final BaseAction eolStyleAction;
    private final BaseAction keywordSubstitutionAction;
    private final BaseAction executablePropertyAction;
    private final BaseAction ignoreAction;
    private final BaseAction externalsAction;
    private final BaseAction conflictHintAction;
    private final BaseAction noteAction;
    private final BaseAction compareFilesAction;
    private final BaseAction exportAction;
    private final BaseAction annotateAction;
    private final BaseAction localChangesTab;
    public final BaseAction copyAction;
    private final BaseAction markResolvedAction;
    private final BaseAction requestHandler;
    private final BaseAction openRepositoryAction;
    private final BaseAction copyUrlAction2;
    private final BaseAction actionItem;
    public final BaseAction pasteAction;
    public final BaseAction pluginAction;
    public final BaseAction pluginsListAction;
    private final BaseAction openItemAction;
    private final BaseAction workspaceCommand;
    private final BaseAction logAction;
    private final BaseAction createPatchAction;
    private final BaseAction createDiffAction;
    private final BaseAction executablePropertyHandler;
    private final BaseAction flagPreferences;

    private final BaseAction flagColumn;
    private final BaseAction commitOptionPreference;
    private final BaseAction lineWrapAction;
    private final BaseAction booleanSettingOption;
    private final BaseAction recentFiles;
    private final BaseAction consoleCommand;
    private final BaseAction actionHandler4;
    private final BaseAction fixCommand;
    private final BaseAction addTagAction;
    private final BaseAction addBranchAction;
    private final BaseAction applyAction;
    private final BaseAction clearSelectionAction;
    private final BaseAction compareAction;
    private final BaseAction lockInfoAction;
    private final BaseAction lockCommand;
    private final BaseAction needsLockAction;
    private final BaseAction lockPropertyAction;
    private final BaseAction browseAction;
    private final BaseAction showLogAction;
    private final BaseAction removeEmptyDirsAction;
    private final BaseAction repositoryListAction;
    private final BaseAction releaseNotes;
    private final BaseAction connectionLogSetup;
    private final BaseAction tabAction;
    private final BaseAction toolAction;
    private final RefreshAction refreshAction;
    private final BaseAction showDialogAction;

    /**
     * Typed as ProjectStateChecker so it can be passed to the switch, merge, fix, tag and branch
     * actions built in the constructor.
     */
    private final ProjectStateChecker toolbarModel;

    private final BaseAction panelAction;
    private final BaseAction toggleAction;

    public MainMenuFactory(ApplicationContext applicationContext, ProgressTracker debugAction, ListenerList lockPanel, DockingLayoutManager popupMenu) {
        Assertions2.notNull(applicationContext);
        this.context = applicationContext;
        eventBus = applicationContext.eventBus;
        // Read once here: each field assigned with refreshManager ? ... : null stays null for the
        // factory's life when it is false, while createAdvancedMenu reads the flag again on every
        // build.
        boolean refreshManager = License.getCurrent().hasLicenseDates();
        // The cast requires the ApplicationContext to be a BaseFrame; its StatusSink, lockAction,
        // is handed to many actions below.
        StatusSink lockAction = ((BaseFrame)applicationContext).context;
        // Both mainView and eventBus must exist before the first createItem call, since each
        // overload binds the new action to one of them.
        this.mainView = new ActionEvent3(applicationContext);

        // Built first because later license-gated actions take it as an argument; the cast holds
        // only if createItem returns a ProjectStateChecker for it.
        this.toolbarModel = (ProjectStateChecker) this.createItem(new ProjectStateChecker(
            lockPanel));
        this.panelAction = this.createItem(new DefaultCommand());
        // Constructed directly rather than through createItem, like navigator, simplePanel,
        // recentFiles and the actions from actionItem to toolAction.
        this.toggleAction = new SimpleSettingsPage();
        this.navigator = new OpenAction(applicationContext);
        this.workspaceCommand = this.createItem(new WorkspaceCommand(applicationContext));
        this.simplePanel = new SimplePanel();
        // Taken from the ProgressTracker instead of built here; it heads both createToolBar and
        // the menu from createProjectMenu.
        this.projectAction = debugAction.getCancelButton();
        this.reloadAction = this.createItem(new StatusTreeUpdater(applicationContext.options));
        this.updateAction = this.createItem(new UpdateHelper(applicationContext));
        this.newAction = this.createItem(new NewCommand(applicationContext));
        // With refreshManager false, switchAction is null and createNavigateMenu adds it only
        // after a null check; the other conditional fields below follow the same pattern.
        this.switchAction = refreshManager ? this.createItem(new SwitchAction(applicationContext,
            this.toolbarModel)) : null;
        this.mergeAction2 = refreshManager ? this.createItem(new MergeAction2(applicationContext,
            this.toolbarModel)) : null;
        this.mergeAction = this.createItem(new MergeAction());
        this.switchCommand = this.createItem(new SwitchCommand(applicationContext));
        this.relocateCommand = this.createItem(new RelocateCommand(applicationContext,
            applicationContext.options));
        this.changeHints = this.createItem(new ChangeHints(applicationContext,
            applicationContext, applicationContext.getLogContext(), applicationContext.options, lockAction));
        // ChangeHandler3 and many actions below receive lockAction, the frame's StatusSink, rather
        // than the context itself.
        this.changeHandler = this.createItem(new ChangeHandler3(lockAction));
        this.removeEmptyDirectoriesAction = this.createItem(new RemoveEmptyDirectoriesAction(lockAction));
        this.moveFilesHandler = this.createItem(new MoveFilesHandler());
        this.moveAction = this.createItem(new MoveAction2(applicationContext));
        this.copyActionHandler = this.createItem(new CopyActionHandler(applicationContext));
        this.copyUrlAction = this.createItem(new CopyUrlAction());
        this.copyUrlAction3 = this.createItem(new CopyUrlAction3());
        this.copyUrlAction2 = this.createItem(new CopyUrlAction2(applicationContext, applicationContext,
            applicationContext.dispatcher));
        this.copyAction = this.createItem(new LocalChangesAction(applicationContext, applicationContext.options));
        this.conflictHintAction = this.createItem(new ConflictHintTip(applicationContext, applicationContext.options));
        this.noteAction = this.createItem(new NoteAction(applicationContext, applicationContext.options));
        this.compareFilesAction = refreshManager ? this.createItem(new CompareFilesAction(
            applicationContext, applicationContext.options)) : null;
        this.exportAction = this.createItem(new ExportAction2(applicationContext, applicationContext.options));
        this.annotateAction = this.createItem(new AnnotateAction(applicationContext, applicationContext.options));
        this.localChangesTab = refreshManager ? this.createItem(new LocalChangesTab(applicationContext,
            applicationContext.options)) : null;
        this.diffCommand = this.createItem(new DiffCommand(lockAction));
        // primaryEditAction and secondaryEditAction share the flag; createProjectMenu adds them
        // only when both are non-null.
        this.primaryEditAction = refreshManager ? this.createItem(new CopyPathsAction()) : null;
        this.secondaryEditAction = refreshManager ? this.createItem(new CopyToClipboardAction()) : null;
        // extraModifyAction is added in both popups and the navigate menu, each time after a null
        // check.
        this.extraModifyAction = refreshManager ? this.createItem(new IgnoreAction()) : null;
        this.propertiesAction = this.createItem(new PropertiesAction(lockAction));
        this.ignoreAction = this.createItem(new IgnoreMenuItem(lockAction));
        this.externalsAction = this.createItem(new ExternalsPropertyEditor(lockAction));
        this.mimeTypeAction = this.createItem(new MimeTypeLoader(lockAction));
        this.eolStyleAction = this.createItem(new EolStyleProvider(lockAction));
        this.keywordSubstitutionAction = this.createItem(new KeywordSubstitutionAction(lockAction));
        this.executablePropertyAction = this.createItem(new ExecutablePropertyAction(lockAction));
        this.historyCommand = this.createItem(new HistoryCommand(lockAction));
        this.markResolvedAction = this.createItem(new MarkResolvedAction(lockAction));
        this.requestHandler = refreshManager ? this.createItem(new RequestHandler(lockAction,
            applicationContext.options)) : null;
        this.pasteAction = this.createItem(new ActionHandler());
        // ChangeEventHandler is a BaseCommand2, so this call uses the overload that binds it to
        // mainView.
        this.pluginAction = this.createItem(new ChangeEventHandler(applicationContext.options));
        // Assigned before openItemAction, which takes it as an argument.
        this.pluginsListAction = this.createItem(CreateProjectFromWorkingCopy.create(applicationContext));
        this.logAction = this.createItem(new LogPanel(applicationContext, applicationContext.options));
        this.createPatchAction = this.createItem(new CreatePatchAction());
        this.createDiffAction = this.createItem(new CreateDiffAction());
        this.executablePropertyHandler = this.createItem(new ExecutablePropertyHandler(
            applicationContext.selectionModel));
        this.flagPreferences = this.createItem(new FlagPreferences());
        this.flagColumn = this.createItem(new FlagColumn());
        this.commitOptionPreference = this.createItem(new CommitOptionPreference());
        this.lineWrapAction = this.createItem(new LineWrapAction());
        // booleanSettingOption is license-gated; both createVcsMenu and addExtraItems skip it when
        // null.
        this.booleanSettingOption = refreshManager ? this.createItem(new BooleanSettingOption()) : null;
        this.recentFiles = new DelegatingAction(popupMenu);
        // consoleCommand and actionHandler4 share the flag; createProjectMenu relies on that by
        // checking only consoleCommand.
        this.consoleCommand = refreshManager ? this.createItem(new ConsoleCommand()) : null;
        this.actionHandler4 = refreshManager ? this.createItem(new ActionHandler4()) : null;
        this.fixCommand = refreshManager ? this.createItem(new FixCommand(this.toolbarModel)) : null;
        // addTagAction and addBranchAction share the flag and are added as a pair by
        // createToolsMenu.
        this.addTagAction = refreshManager ? this.createItem(new AddTagAction(applicationContext,
            this.toolbarModel)) : null;
        this.addBranchAction = refreshManager ? this.createItem(new AddBranchAction(applicationContext,
            this.toolbarModel)) : null;
        // applyAction and clearSelectionAction share the flag, so createActionsMenu can add them
        // together.
        this.applyAction = refreshManager ? this.createItem(new ApplyAction3(applicationContext.selectionModel)) : null;
        this.clearSelectionAction = refreshManager ? this.createItem(new ClearSelectionAction(applicationContext.selectionModel)) : null;
        this.compareAction = this.createItem(new CompareAction(applicationContext.selectionModel));
        this.lockInfoAction = this.createItem(new LockInfoAction(lockAction));
        this.lockCommand = this.createItem(new LockAction2());
        this.needsLockAction = this.createItem(new NeedsLockPropertyHandler());
        this.lockPropertyAction = this.createItem(new LockAction());
        // browseAction and removeEmptyDirsAction appear only in createAdvancedMenu, each after its
        // own null check.
        this.browseAction = refreshManager ? this.createItem(new BrowseAction()) : null;
        this.showLogAction = this.createItem(new ShowLogAction2());
        this.removeEmptyDirsAction = refreshManager ? this.createItem(new RemoveEmptyDirsAction()) : null;
        this.repositoryListAction = this.createItem(new RepositoryListLoader());
        // actionItem and openRepositoryAction make up the menu from createWindowMenu.
        this.actionItem = new ActionItem(applicationContext);
        this.openRepositoryAction = new OpenRepositoryAction(applicationContext);
        // The cast fails at runtime unless pluginsListAction holds a CreateProjectFromWorkingCopy,
        // which depends on what createItem returned for it.
        this.openItemAction = new OpenItemAction(applicationContext, (CreateProjectFromWorkingCopy) this.pluginsListAction);
        this.showDialogAction = new ShowDialogAction();
        // The visitor reads applicationContext.dispatcher.mainController each time visit runs, not
        // when the visitor is built.
        this.refreshAction = new RefreshAction(AppInfo.getInstance().updateChecker,
            AppSettings.getInstance().getUpdateCheck(), new Visitor() {
                public final void visit(RevisionProcessor kk) {
                    applicationContext.dispatcher.mainController.visit(kk);
                }
            }, TextMatcher.forWindow(applicationContext));

        // Besides sitting in the menu from createHelpMenu, refreshAction receives events from
        // eventBus.
        this.eventBus.addListener(this.refreshAction);
        this.releaseNotes = new HelpAction(applicationContext);
        // connectionLogSetup, tabAction and toolAction take lockAction and are shown only in the
        // help menu.
        this.connectionLogSetup = new ConnectionLogSetup(lockAction);
        this.tabAction = new RefreshAction4(lockAction);
        this.toolAction = new GCAction(lockAction);
        // Called after every final field is assigned, so the context is handed a fully built
        // factory.
        applicationContext.register(this);
    }

    /**
     * Switches the selection commands' read-only state. mainView's commands ask for the project
     * themselves (check-out, new project, open and default settings need none), so they are only
     * re-read.
     */
    public final void setReadOnly(boolean value) {
        this.eventBus.setReadOnly(value);
        this.mainView.update();
    }

    public final void refresh() {
        // Disposes navigator only; no menu, toolbar or other action is rebuilt or released.
        this.navigator.dispose();
    }

    public final MenuModel createToolBar() {
        // A new model is built on each call; localChangesTab and applyAction are added only when
        // the license flag created them.
        MenuModel menuModel = MenuModel.create("main");
        menuModel.add(this.projectAction);
        menuModel.addSeparator();
        menuModel.add(this.reloadAction);
        menuModel.addSeparator();
        menuModel.add(this.updateAction);
        menuModel.add(this.changeHints);
        menuModel.addSeparator();
        menuModel.add(this.changeHandler);
        menuModel.add(this.removeEmptyDirectoriesAction);
        menuModel.add(this.moveAction);
        menuModel.add(this.diffCommand);
        menuModel.add(this.historyCommand);
        menuModel.addSeparator();
        menuModel.add(this.conflictHintAction);

        if (this.localChangesTab != null) {
            menuModel.add(this.localChangesTab);
        }
        menuModel.add(this.logAction);
        if (this.applyAction != null) {
            menuModel.add(this.applyAction);
        }
        menuModel.add(this.annotateAction);
        menuModel.addSeparator();

        menuModel.add(this.lockCommand);
        menuModel.add(this.needsLockAction);

        return menuModel;
    }

    public final JMenuBar createMenuBar() {
        // Menus are added left to right in call order; each create method builds fresh JMenu
        // objects around the shared actions.
        JMenuBar menuBar = new JMenuBar();
        // One assigner is passed to every addMenu call and to configureMenuBar, and assignAll runs
        // once at the end.
        MnemonicAssigner atomicInteger = MnemonicAssigner.createCompact();

        JMenu menu = this.createFileMenu();
        MenuUtils.addMenu(menuBar, menu, atomicInteger);

        MenuUtils.addMenu(menuBar, this.createProjectMenu(), atomicInteger);
        MenuUtils.addMenu(menuBar, this.createVcsMenu(), atomicInteger);
        MenuUtils.addMenu(menuBar, this.createNavigateMenu(), atomicInteger);

        JMenu subMenu;
        // createToolsMenu returns null when it has nothing to show, for example with the license
        // flag false, and then no menu is added for it.
        if ((subMenu = this.createToolsMenu()) != null) {
            MenuUtils.addMenu(menuBar, subMenu, atomicInteger);
        }

        MenuUtils.addMenu(menuBar, this.createActionsMenu(), atomicInteger);
        MenuUtils.addMenu(menuBar, this.createRepositoryMenu(), atomicInteger);
        MenuUtils.addMenu(menuBar, this.createSettingsMenu(), atomicInteger);
        MenuUtils.addMenu(menuBar, this.createWindowMenu(), atomicInteger);
        MenuUtils.addMenu(menuBar, this.createAdvancedMenu(), atomicInteger);
        // Menus from the context go in before createHelpMenu, so the help menu is appended last.
        MenuUtils.addMenu(menuBar, this.context.windowMenuProvider.getMenu(), atomicInteger);
        this.context.configureMenuBar(menuBar, atomicInteger);
        MenuUtils.addMenu(menuBar, this.createHelpMenu(), atomicInteger);

        // Runs after the last menu is added, including the context's, so none is left out of the
        // assignment.
        atomicInteger.assignAll();
        return menuBar;
    }

    public final JPopupMenu createDirectoryPopupMenu() {
        // Unlike the file popup, this one has newAction, externals, ignore, local changes, apply
        // and reload.
        MenuBuilderHelper menu = new MenuBuilderHelper("Directory", false);

        menu.add(this.copyAction);
        menu.addSeparator();
        menu.add(this.flagPreferences);
        menu.addSeparator();
        menu.add(this.updateAction);
        menu.add(this.newAction);
        menu.add(this.changeHints);
        menu.addSeparator();
        menu.add(this.changeHandler);
        menu.add(this.removeEmptyDirectoriesAction);

        if (this.extraModifyAction != null) {
            menu.add(this.extraModifyAction);
        }

        menu.add(this.moveFilesHandler);
        menu.add(this.moveAction);
        menu.add(this.copyActionHandler);
        menu.add(this.diffCommand);
        menu.add(this.markResolvedAction);

        menu.addSeparator();
        menu.add(this.propertiesAction);
        menu.add(this.externalsAction);
        menu.add(this.ignoreAction);

        menu.addSeparator();
        menu.add(this.logAction);

        if (this.localChangesTab != null) {
            menu.add(this.localChangesTab);
        }

        if (this.applyAction != null) {
            menu.add(this.applyAction);
        }

        menu.addSeparator();
        menu.add(this.reloadAction);
        return menu.build().getPopupMenu();
    }

    public final JPopupMenu createFilePopupMenu() {
        // File variant: adds history, lock, per-file property, conflict-hint and annotate actions,
        // plus actionHandler4 when present.
        MenuBuilderHelper menu = new MenuBuilderHelper("File", false);

        menu.add(this.copyAction);
        menu.addSeparator();
        menu.add(this.flagPreferences);
        menu.addSeparator();
        menu.add(this.updateAction);
        menu.add(this.changeHints);
        menu.addSeparator();
        menu.add(this.changeHandler);
        menu.add(this.removeEmptyDirectoriesAction);

        if (this.extraModifyAction != null) {
            menu.add(this.extraModifyAction);
        }

        menu.add(this.moveFilesHandler);
        menu.add(this.moveAction);
        menu.add(this.copyActionHandler);
        menu.add(this.diffCommand);
        menu.add(this.historyCommand);
        menu.add(this.markResolvedAction);

        menu.addSeparator();
        menu.add(this.lockCommand);
        menu.add(this.needsLockAction);

        menu.addSeparator();
        menu.add(this.propertiesAction);
        menu.add(this.mimeTypeAction);
        menu.add(this.eolStyleAction);
        menu.add(this.keywordSubstitutionAction);
        menu.add(this.executablePropertyAction);
        menu.add(this.lockPropertyAction);

        menu.addSeparator();
        menu.add(this.conflictHintAction);
        menu.add(this.logAction);
        menu.add(this.annotateAction);

        // The separator sits inside the check, so it is added only together with actionHandler4.
        if (this.actionHandler4 != null) {
            menu.addSeparator();
            menu.add(this.actionHandler4);
        }

        return menu.build().getPopupMenu();
    }

    public final void addExtraItems(MenuModel toolBar) {
        // Adds the same view toggles, in the same order, that createVcsMenu shows, so a caller's
        // toolbar and that menu share action instances.
        toolBar.add(this.flagPreferences);
        toolBar.add(this.flagColumn);
        toolBar.add(this.lineWrapAction);
        toolBar.add(this.commitOptionPreference);

        if (this.booleanSettingOption != null) {
            toolBar.add(this.booleanSettingOption);
        }
    }

    /**
     * SelectionHandler objects are bound to the shared eventBus rather than to mainView.
     */
    private BaseAction createItem(SelectionHandler plugin) {
        return ActionEvent2.create(this.eventBus, plugin);
    }

    /**
     * BaseCommand2 objects are bound to mainView; setReadOnly refreshes them by calling
     * mainView.update().
     */
    private BaseAction createItem(BaseCommand2 command) {
        return ActionEvent2.create(this.mainView, command);
    }

    private JMenu createFileMenu() {
        MenuBuilderHelper builderHelper = new MenuBuilderHelper(MenuLabels2.getProjectMenuLabel(), false);
        builderHelper.add(this.pasteAction);

        builderHelper.add(this.pluginAction);
        builderHelper.add(this.pluginsListAction);

        builderHelper.addSeparator();
        builderHelper.add(this.navigator);
        builderHelper.add(this.workspaceCommand);

        builderHelper.addSeparator();
        builderHelper.add(this.openItemAction);

        builderHelper.addSeparator();

        builderHelper.add(this.toolbarModel);
        builderHelper.add(this.panelAction);

        // On macOS the separator and simplePanel are left out.
        if (!Platform.isMacOs()) {
            builderHelper.addSeparator();
            builderHelper.add(this.simplePanel);
        }

        return builderHelper.build();
    }

    private JMenu createProjectMenu() {
        // Besides projectAction and copyAction, the groups in this menu depend on the license flag
        // and the platform.
        MenuBuilderHelper builderHelper = new MenuBuilderHelper(MenuLabels2.getEditMenuLabel(), false);
        builderHelper.add(this.projectAction);
        builderHelper.addSeparator();
        builderHelper.add(this.copyAction);
        builderHelper.addSeparator();

        // actionHandler4 is added under consoleCommand's check; both come from the same flag, so
        // they are null or non-null together.
        if (this.consoleCommand != null) {
            builderHelper.add(this.consoleCommand);
            builderHelper.add(this.actionHandler4);
            builderHelper.addSeparator();
        }

        // primaryEditAction and secondaryEditAction are added only as a pair, with their own
        // separator.
        if (this.primaryEditAction != null && this.secondaryEditAction != null) {
            builderHelper.add(this.primaryEditAction);
            builderHelper.add(this.secondaryEditAction);
            builderHelper.addSeparator();
        }

        // toggleAction is left out on macOS.
        if (!Platform.isMacOs()) {
            builderHelper.addSeparator();
            builderHelper.add(this.toggleAction);
        }

        return builderHelper.build();
    }

    private JMenu createNavigateMenu() {
        // The license-gated switch, merge, extra-modify and request actions are each skipped when
        // null.
        MenuBuilderHelper menu = new MenuBuilderHelper(MenuLabels2.getModifyMenuLabel(), false);
        menu.add(this.updateAction);
        menu.add(this.newAction);

        if (this.switchAction != null) {
            menu.add(this.switchAction);
        }

        menu.add(this.switchCommand);
        menu.add(this.relocateCommand);

        menu.addSeparator();
        if (this.mergeAction2 != null) {
            menu.add(this.mergeAction2);
        }

        menu.add(this.mergeAction);
        menu.addSeparator();
        menu.add(this.changeHints);
        menu.addSeparator();
        menu.add(this.changeHandler);

        if (this.extraModifyAction != null) {
            menu.add(this.extraModifyAction);
        }

        menu.add(this.removeEmptyDirectoriesAction);
        menu.add(this.historyCommand);

        menu.addSeparator();
        menu.add(this.moveFilesHandler);
        menu.add(this.moveAction);

        if (this.requestHandler != null) {
            menu.add(this.requestHandler);
        }

        menu.addSeparator();
        menu.add(this.copyActionHandler);
        menu.add(this.copyUrlAction);
        menu.add(this.copyUrlAction3);
        menu.add(this.copyUrlAction2);

        menu.addSeparator();
        menu.add(this.diffCommand);
        menu.add(this.markResolvedAction);
        menu.addSeparator();
        return menu.build();
    }

    private JMenu createToolsMenu() {
        // With the flag true this holds tag, branch and fixCommand; with it false it stays empty.
        MenuBuilderHelper createMenu = new MenuBuilderHelper(MenuLabels2.getTagBranchMenuLabel(), false);

        if (this.addTagAction != null && this.addBranchAction != null) {
            createMenu.add(this.addTagAction);
            createMenu.add(this.addBranchAction);
            createMenu.addSeparator();
        }

        if (this.fixCommand != null) {
            createMenu.add(this.fixCommand);
        }

        // Returns null rather than an empty menu; createMenuBar checks for that.
        return !createMenu.isEmpty() ? createMenu.build() : null;
    }

    private JMenu createActionsMenu() {
        MenuBuilderHelper menuHelper = new MenuBuilderHelper(MenuLabels2.getQueryMenuLabel(), false);
        // conflictHintAction and noteAction are always added; compareFilesAction and
        // localChangesTab only when the flag created them.
        menuHelper.add(this.conflictHintAction);
        menuHelper.add(this.noteAction);

        if (this.compareFilesAction != null) {
            menuHelper.add(this.compareFilesAction);
        }

        if (this.localChangesTab != null) {
            menuHelper.add(this.localChangesTab);
        }

        menuHelper.addSeparator();
        menuHelper.add(this.logAction);
        menuHelper.add(this.annotateAction);
        menuHelper.addSeparator();
        menuHelper.add(this.createPatchAction);
        menuHelper.add(this.createDiffAction);

        // The pair and its separator are added only when both exist, so a separator is not added
        // alone.
        if (this.applyAction != null && this.clearSelectionAction != null) {
            menuHelper.addSeparator();
            menuHelper.add(this.applyAction);
            menuHelper.add(this.clearSelectionAction);
        }

        return menuHelper.build();
    }

    private JMenu createVcsMenu() {
        MenuBuilderHelper builderHelper = new MenuBuilderHelper(MenuLabels2.getViewMenuLabel(), false);
        // addExtraItems repeats the toggle entries below for a toolbar.
        builderHelper.add(this.executablePropertyHandler);
        builderHelper.addSeparator();
        builderHelper.add(this.reloadAction);

        builderHelper.addSeparator();
        builderHelper.add(this.flagPreferences);

        builderHelper.addSeparator();
        builderHelper.add(this.flagColumn);
        builderHelper.add(this.lineWrapAction);
        builderHelper.add(this.commitOptionPreference);

        if (this.booleanSettingOption != null) {
            builderHelper.add(this.booleanSettingOption);
        }

        builderHelper.addSeparator();
        // recentFiles wraps the DockingLayoutManager given to the constructor.
        builderHelper.add(this.recentFiles);

        return builderHelper.build();
    }

    private JMenu createWindowMenu() {
        MenuBuilderHelper createMenu = new MenuBuilderHelper(MenuLabels2.getRepositoryMenuLabel(), false);
        createMenu.add(this.openRepositoryAction);
        createMenu.addSeparator();
        createMenu.add(this.actionItem);
        return createMenu.build();
    }

    private JMenu createRepositoryMenu() {
        // Lists the same property actions as the file popup, minus lockPropertyAction, plus
        // externals and ignore.
        MenuBuilderHelper menuBuilder = new MenuBuilderHelper(MenuLabels2.getPropertiesMenuLabel(), false);
        menuBuilder.add(this.propertiesAction);

        menuBuilder.addSeparator();
        menuBuilder.add(this.mimeTypeAction);
        menuBuilder.add(this.eolStyleAction);
        menuBuilder.add(this.keywordSubstitutionAction);
        menuBuilder.add(this.executablePropertyAction);

        menuBuilder.addSeparator();
        menuBuilder.add(this.externalsAction);
        menuBuilder.add(this.ignoreAction);

        return menuBuilder.build();
    }

    private JMenu createSettingsMenu() {
        MenuBuilderHelper builderHelper = new MenuBuilderHelper(MenuLabels2.getLocksMenuLabel(), false);
        // lockCommand and needsLockAction here are also on the toolbar and the file popup.
        builderHelper.add(this.compareAction);

        builderHelper.addSeparator();
        builderHelper.add(this.lockCommand);
        builderHelper.add(this.needsLockAction);

        builderHelper.addSeparator();
        builderHelper.add(this.lockInfoAction);
        builderHelper.add(this.lockPropertyAction);
        return builderHelper.build();
    }

    private JMenu createAdvancedMenu() {
        MenuBuilderHelper builderHelper = new MenuBuilderHelper(MenuLabels2.getToolsMenuLabel(), false);
        builderHelper.add(this.exportAction);
        if (this.browseAction != null) {
            builderHelper.add(this.browseAction);
        }

        builderHelper.addSeparator();
        builderHelper.add(this.showLogAction);

        if (this.removeEmptyDirsAction != null) {
            builderHelper.add(this.removeEmptyDirsAction);
        }

        builderHelper.addSeparator();
        builderHelper.add(this.repositoryListAction);

        // Reads the license flag again at every build, unlike the constructor's fixed choice;
        // ToolsMenuBuilder receives eventBus for the entries it adds.
        if (License.getCurrent().hasLicenseDates()) {
            ToolsMenuBuilder.populateMenu(builderHelper, this.eventBus);
        }

        return builderHelper.build();
    }

    private JMenu createHelpMenu() {
        // Every entry here is constructed directly rather than through createItem.
        MenuBuilderHelper menu = new MenuBuilderHelper(MenuLabels2.getHelpMenuLabel(), false);
        menu.add(this.releaseNotes);
        menu.addSeparator();
        menu.add(this.toolAction);
        menu.add(this.tabAction);
        menu.addSeparator();
        menu.add(this.connectionLogSetup);
        menu.addSeparator();
        menu.add(this.refreshAction);
        // showDialogAction is omitted on macOS.
        if (!Platform.isMacOs()) {
            menu.add(this.showDialogAction);
        }

        return menu.build();
    }
}
