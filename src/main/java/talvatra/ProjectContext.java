package talvatra;

import java.util.Collection;

/**
 * The open project of a window: its working copy, its scanned status and the services that
 * actions run through. The project window implements it.
 */
public interface ProjectContext extends NodeProvider, RepositoryHolder {

    /**
     * The status of the last scan, or null before the project is loaded.
     */
    FileStatusInfo getContext();

    FileStatusInfo getNavigatorView();

    FileStatusInfo getSelectedInfo();

    WorkingCopyRoot getWorkingCopy();

    ClientFactory getClientFactory();

    ClientFactory getSource();

    ClientFactory getRepositoryHolder();

    ClientFactory getRepositoryProvider();

    StatusSink getSettings();

    StatusSink getDialogHost();

    StatusSink getDialogs();

    ActionContext getActionContext();

    TreeTablePanel getTree();

    ViewWindow getInfo();

    /**
     * The project's task queue: the mainController of getRepositoryContext().
     */
    Tagged getLogContext();

    /**
     * The project's command context; hasChanges() tells that its queue is idle.
     */
    CommandContext getRepositoryContext();

    Collection getItems();

    ResultSink lookup(ItemRenderer2 renderer);

    RepositoryLayout2 lookupLayout(RepositoryLocation2 location);
}
