/*
 * Provides two lazily created, shared file-browser panels, each wrapping one FileBrowser whose
 * component is the dialog content. The local instance gets the open-file title and a
 * ReadableFileFilter acceptor. The remote instance gets the save-file title and a
 * WritableFileFilter acceptor. Most public methods forward to the browser. registerEscapeKey also
 * moves the browser to the process working directory, and resetResult clears the browser along
 * with the base result.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

public final class BrowserPanel extends ButtonPanel2 {
    /**
     * Built on the first getLocalInstance call and returned by every later call; remoteInstance
     * follows the same rule.
     */
    private static BrowserPanel localInstance;
    private static BrowserPanel remoteInstance;

    /**
     * Initialized before the constructor body runs, so getDialogOwner is called before init and
     * before any title or acceptor is set.
     */
    private final FileBrowser browser = new FileBrowser(this.getDialogOwner());

    public static BrowserPanel getLocalInstance() {
        if (localInstance == null) {
            localInstance = createLocalInstance();
        }
        return localInstance;
    }

    private static BrowserPanel createLocalInstance() {
        BrowserPanel panel = new BrowserPanel();
        // init runs before the title and acceptor are assigned, so initOnce sees neither of them.
        panel.init();
        String title = UiStrings.getOpenFileTitle();
        ((DialogPane) panel).title = title;
        panel.setChangeListener(new ReadableFileFilter(title));
        return panel;
    }

    public static BrowserPanel getRemoteInstance() {
        if (remoteInstance == null) {
            remoteInstance = createRemoteInstance();
        }
        return remoteInstance;
    }

    private static BrowserPanel createRemoteInstance() {
        BrowserPanel panel = new BrowserPanel();
        panel.init();
        String title = UiStrings.getSaveFileTitle();
        ((DialogPane) panel).title = title;
        panel.setChangeListener(WritableFileFilter.create(title));
        return panel;
    }

    private BrowserPanel() {
    }

    private void init() {
        initOnce();
    }

    public final JComponent buildContent() {
        return this.browser.getComponent();
    }

    public final void registerEscapeKey() {
        super.registerEscapeKey();
        // Each registration moves the browser back to the directory in the user.dir system
        // property, after the base registration.
        this.browser.setDirectory(new File(System.getProperty("user.dir")));
    }

    public final void resetResult() {
        super.resetResult();
        this.browser.reset();
    }

    public final void refresh() {
        // While the browser has no current directory, the base refresh is skipped entirely.
        if (this.getCurrentDirectory() != null) {
            super.refresh();
        }
    }

    public final void setChangeListener(FileAcceptor listener) {
        this.browser.changeListener = listener;
    }

    public final void setNodeSource(NamePatternFilter filter) {
        this.browser.setNameFilter(filter);
    }

    public final void reload() {
        this.browser.reload();
    }

    public final void setSelectionHandler(ExtensionCompleter handler) {
        this.browser.selectionHandler = handler;
    }


    public final File getCurrentDirectory() {
        return this.browser.getCurrentDirectory();
    }

    public final void setDirectory(File path) {
        this.browser.setDirectory(path);
    }

    /**
     * Has the same effect as setDirectory.
     */
    public final void openDirectory(File dir) {
        this.browser.setDirectory(dir);
    }
}
