/*
 * Chooses a file resolver: on macOS a native prompt unless the system property
 * macosx.useOwnFileChooser is true, otherwise a BrowserPanel-based chooser. The two-argument
 * create gives an open chooser on the local browser instance, and the three-argument one gives a
 * save chooser with an extension completer on the remote instance. resolve configures the panel,
 * shows it through the sink and returns its current directory, or null when it is declined.
 */
package talvatra;

import java.io.File;

public abstract class FileChooser implements FileResolver {
    private final NamePatternFilter filter;
    private final FileAcceptor settings;
    private final ExtensionCompleter accessory;

    public abstract BrowserPanel createChooser();

    public static FileResolver create(NamePatternFilter pattern, FileAcceptor settings) {
        if (useNativeChooser()) {
            return FileChooserPrompt.createOpen(pattern, settings);
        }
        else {
            return new FileChooser(pattern, settings, null) {
                public final BrowserPanel createChooser() {
                    return BrowserPanel.getLocalInstance();
                }
            };
        }
    }

    public static FileResolver create(NamePatternFilter pattern, FileAcceptor settings, ExtensionCompleter completer) {
        if (useNativeChooser()) {
            return FileChooserPrompt.createSave(pattern, settings, completer);
        }
        else {
            return new FileChooser(pattern, settings, completer) {
                public final BrowserPanel createChooser() {
                    return BrowserPanel.getRemoteInstance();
                }
            };
        }
    }

    private FileChooser(NamePatternFilter pattern, FileAcceptor settings, ExtensionCompleter accessory) {
        this.filter = pattern;
        this.settings = settings;
        this.accessory = accessory;
    }

    public final File resolve(StatusSink sink, File currentFile) {
        final BrowserPanel panel = createChooser();
        panel.setChangeListener(settings);

        if (filter != null) {
            // The panel is reloaded before the pattern is applied; without a pattern no node
            // source is set.
            panel.reload();
            panel.setNodeSource(filter);
        }
        panel.setSelectionHandler(accessory);

        // The else pairs with the inner if: a directory is set directly, any other file goes to
        // openDirectory, and a null file skips both.
        if (currentFile != null)
            if (currentFile.isDirectory()) panel.setDirectory(currentFile);
            else panel.openDirectory(currentFile);

        // Declining gives null; otherwise the result is the panel's current directory.
        if (!sink.accept(panel)) return null;
        return panel.getCurrentDirectory();
    }

    private static boolean useNativeChooser() {
        if (!Platform.isMacOs())
            return false;

        // Boolean.getBoolean is true only when the property equals "true", ignoring case.
        if (Boolean.getBoolean("macosx.useOwnFileChooser"))
            return false;

        return true;
    }

}
