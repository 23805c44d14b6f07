/*
 * Drives a tree panel of repository history for the project whose working copy settings are
 * loaded. The constructor wires together a progress label, a remote info fetcher, the panel, a
 * timer scheduler, an update action, a selection binding, the menus and an SVN event handler. A
 * Runnable from createRunnable calls loadProject, which opens a watched resource store for the
 * project's DiffSource2 and hands it to the panel and the selection. refresh and changeProject
 * later schedule update actions on that store through the scheduler. The static initializer
 * removes obsolete project caches once, when the class is loaded.
 */
package talvatra;

import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.tmatesoft.svn.core.SVNException;

public final class ProjectViewController {
    private static final MessageLog log = LogProvider.getLogger("talvatra.tmate");

    static {
        ProjectCacheCleaner.removeObsoleteProjectCaches();
    }

    private final BorderPanel borderPanel = new BorderPanel();
    private final LayoutTreePanel layoutTreePanel;
    private final ContextProvider contextProvider;
    private final UpdateAction2 updateAction;
    private final RemoteInfoFetcher remoteInfoFetcher;
    private final TreeSelectionBinding treeSelectionBinding;
    private final VersionControlMenus menus;
    private final TimerScheduler scheduler;
    private final CommandContext commandContext = CommandContext.create();

    private final HostFrame frame;

    private WorkingCopySettings workingCopySettings;
    private HistorySettings historySettings;
    private DiffSource2 diffSource;
    private WatchedResourceSet watchedResources;
    public SvnEventHandler eventHandler;

    public ProjectViewController(HostFrame frame, ActionEvent2 actionEvent2, Host host,
            UrlFormatter viewOptions, ContextProvider contextProvider, ListenerList listeners) {

        // Created first, because both the remote info fetcher and the tree panel report progress
        // into it.
        final ProgressLabelListener progressLabelListener = new ProgressLabelListener(borderPanel);
        this.frame = frame;
        this.remoteInfoFetcher = new RemoteInfoFetcher(LogCacheManager.getInstance(), frame.getDocument().getSource().authManager, progressLabelListener, frame.getDocument().getSettings());
        this.contextProvider = contextProvider;
        layoutTreePanel = new LayoutTreePanel(progressLabelListener, frame.getUiHandler());
        // Construction order follows the dependencies: the scheduler needs the panel, the
        // selection binding needs the update action and the panel, and the menus need the
        // scheduler, the panel and the binding.
        scheduler = new TimerScheduler(commandContext, layoutTreePanel);
        updateAction = new UpdateAction2(remoteInfoFetcher);
        treeSelectionBinding = new TreeSelectionBinding(updateAction, layoutTreePanel, commandContext.mainController, frame, actionEvent2);
        menus = new VersionControlMenus(scheduler, layoutTreePanel, treeSelectionBinding, host, viewOptions, contextProvider);

        eventHandler = new SvnEventHandler(this, contextProvider, frame.getDocument());

        commandContext.addListener(new ServiceTask(layoutTreePanel));

        borderPanel.addCenter(layoutTreePanel.createScrollPane());
        ComponentUtils.setFixedSize(borderPanel, new Dimension(100, 100));

        TaskProgressLogger.register(layoutTreePanel, scheduler);
        ErrorReporter3.install(layoutTreePanel, scheduler);

        listeners.addListener(this);
    }

    public final void changeProject(final WorkingCopySettings newSettings) {
        final HistorySettings newHistorySettings = contextProvider.getRepositoryOrNull();

        // Acts only when a project was loaded before and the new settings carry the very same
        // history settings object the context provider returns; in every other case the method
        // does nothing.
        if (newSettings != null && historySettings != null && newSettings.settings.getHistorySettings() == newHistorySettings) {
            // remove selection listener
            treeSelectionBinding.deactivate();

            // update settings
            HistorySettings.applyChanges(scheduler, treeSelectionBinding.selection, newHistorySettings, historySettings, treeSelectionBinding.updateAction);

            // refresh if necessary
            if (newHistorySettings.isDisplayPeriodChanged(historySettings)) {
                refresh();
            } else { // only update view
                // When the display period is unchanged, the view is only redrawn, and it is told
                // whether the refresh setting changed.
                treeSelectionBinding.layoutPanel.updateView(newHistorySettings.isRefreshChanged(historySettings));
            }

            // store history settings
            historySettings = newHistorySettings.copy();

            return;
        }
    }

    public final SplitPanel createSplitPanel(final ColumnGroup columnGroup) {
        final MenuModel model = menus.buildTransactionsMenu();

        return new SplitPanel(RefreshLabels2.getTitle(), model, borderPanel, columnGroup);
    }

    public final Runnable createRunnable(final WorkingCopySettings settings) {
        return new Runnable() {
            public final void run() {
                // run cannot throw checked exceptions, so load failures are reported through the
                // frame's UI handler and logged.
                try {
                    loadProject(settings);
                } catch (final IOException e) {
                    ErrorReporter2.reportIOError(e, frame.getUiHandler(), log);
                } catch (final SVNException e) {
                    ErrorReporter2.reportSvnError(e, frame.getUiHandler(), log);
                }
            }
        };
    }

    public final JMenu getMenu() {
        return menus.buildMenu();
    }

    public final void refresh() {
        try {
            // Does nothing when the panel has no revisions, or when that check fails, in which
            // case the error is reported.
            if (!layoutTreePanel.hasRevisions()) {
                return;
            }
        } catch (final IOException e) {
            ErrorReporter2.reportIOError(e, frame.getUiHandler(), log);
            return;
        } catch (final SVNException e) {
            ErrorReporter2.reportSvnError(e, frame.getUiHandler(), log);
            return;
        }

        // Off the event dispatch thread, the whole method, including the revision check, is rerun
        // on that thread, and this call waits for it.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtils.invokeAndWait(new Runnable() {
                public final void run() {
                    refresh();
                }
            });
            return;
        }

        if (menus.isAvailable()) {
            scheduler.schedule(watchedResources.watchHandle, updateAction, false, 0);
        }
    }

    public final void setEnabled(final boolean runningInThread) {
        layoutTreePanel.updateView(runningInThread);
    }

    public final void reset() {
        commandContext.reset();
    }

    public final boolean hasChanges() {
        return commandContext.hasChanges();
    }

    private void loadProject(final WorkingCopySettings settings) throws IOException, SVNException {

        if (!isChanged(settings)) {
            return;
        }

        // The old store's task is cancelled and the panel detached before the fields are replaced,
        // so the previous project stops feeding the panel.
        if (watchedResources != null) {
            scheduler.cancelTask(watchedResources.watchHandle);
            watchedResources.removeListener(layoutTreePanel);
        }

        workingCopySettings = settings;
        // Stored as a copy because changeProject later compares the live history settings object
        // against this snapshot; keeping the same instance would never show a difference.
        historySettings = settings != null ? settings.settings.getHistorySettings().copy() : null;
        diffSource = createDiffSource(settings);

        // A null diff source covers both missing settings and an SVN failure in createDiffSource.
        // In either case the panel, the selection and the event callback are cleared.
        if (diffSource == null || settings == null) {
            layoutTreePanel.setContent(null, null, null, null);
            treeSelectionBinding.setSelection((WatchedResourceSet) null);
            eventHandler.callback = null;
            return;
        }

        log.debug("Initializing TMate for project " + settings.root + " at " + diffSource.from);
        final String projectId = ProjectCacheCleaner.getProjectId(settings);

        watchedResources = new XmlCacheStore(TempDirectory.resolve("tmate-cache")).openStore(diffSource.from, projectId, remoteInfoFetcher, scheduler);
        watchedResources.addListener(layoutTreePanel);

        final KnownRevisions revisions = KnownRevisions.load(watchedResources.readCache(diffSource.from.toString()));
        final HistorySettings repositoryOrNull = settings.settings.getHistorySettings();
        layoutTreePanel.setContent(diffSource, revisions, watchedResources, repositoryOrNull);
        eventHandler.callback = revisions;

        treeSelectionBinding.setSelection(watchedResources);

        HistorySettings.applyChanges(scheduler, watchedResources, repositoryOrNull, null, updateAction);

        // An automatic refresh runs only when the store's watch handle has counted events and the
        // project's settings ask for it. It uses a fresh UpdateAction2, not the shared field.
        if (watchedResources.watchHandle.getEventCount() != 0) {
            if (repositoryOrNull.refreshAfterLoadingProject) { // perform automatic refresh?
                final UpdateAction2 updateAction = new UpdateAction2(remoteInfoFetcher);
                scheduler.schedule(watchedResources.watchHandle, updateAction, false, 0);
            }
        }
    }

    private boolean isChanged(final WorkingCopySettings settings) {
        // Settings are compared by identity first. For the same object, the diff source is rebuilt
        // and compared with isSameAs.
        if (settings != workingCopySettings) {
            return true;
        }

        // With the same settings and no current diff source, e.g. after an earlier SVN failure,
        // the project counts as unchanged and is not reloaded.
        if (settings == null || diffSource == null) {
            return false;
        }

        final DiffSource2 newDiffSource = createDiffSource(settings);
        return newDiffSource != null && !newDiffSource.isSameAs(diffSource);
    }

    private static DiffSource2 createDiffSource(final WorkingCopySettings settings) {
        if (settings == null) {
            return null;
        }

        try {
            final WorkingCopyRoot resolver = new WorkingCopyRoot(settings.root);
            final RepositoryLocation2 rootUrl = resolver.getUrl(RepoPath.ROOT);
            final RepositoryLayout2 layout = settings.settings.getLayout();

            // Three cases fall back to a source that uses the working copy's root URL for both
            // locations, with no layout information: no layout, a layout without a root, and a
            // root URL the layout recognises as neither trunk, tag nor branch.
            if (layout == null) {
                return new DiffSource2(rootUrl, rootUrl, null, null);
            }

            final RepositoryLocation2 layoutRoot = layout.root;
            if (layoutRoot == null) {
                return new DiffSource2(rootUrl, rootUrl, null, null);
            }

            final RepositoryLayout info = RepositoryLayout.create(layout);

            final boolean isDetectedProject =
                    info.isTrunk(rootUrl) || info.getTagName(rootUrl) != null || info.getBranchName(rootUrl) != null;
            if (!isDetectedProject) {
                return new DiffSource2(rootUrl, rootUrl, null, null);
            }

            // Only a recognised trunk, tag or branch gets the layout root as its first location,
            // together with the layout info and the repository root.
            return new DiffSource2(layoutRoot, rootUrl, info, resolver.getRepositoryRoot());
        } catch (final SVNException e) {
            // SVN errors are logged as warnings and turned into a null source, which loadProject
            // treats as no project.
            log.warn(e.getMessage(), e);
            return null;
        }
    }
}
