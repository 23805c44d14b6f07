/*
 * Text field paired with a chooser button for picking a file. Clicking opens the shared
 * LicenseWizard preset to the current path, and on acceptance the chosen absolute path is written
 * into the field. In append mode it goes after a semicolon; otherwise it replaces the text. The
 * field text is the only store of the path, read and written through getPath/setPath and the File
 * helpers.
 */
package talvatra;

import java.io.File;

public final class FileChooserSetting extends WrappedButtonItem {
    private final boolean appendMode;

    public static FileChooserSetting create(String text) {
        // Builds a replacing (non-append) setting with availableInPublicProfile set to true.
        return new FileChooserSetting(new TextInputField(text), false, true);
    }

    public FileChooserSetting(SelectAllTextField field, boolean availableInPublicProfile) {
        this(field, false, availableInPublicProfile);
    }

    private FileChooserSetting(SelectAllTextField field, boolean appendMode, boolean availableInPublicProfile) {
        super(field, availableInPublicProfile);
        this.appendMode = appendMode;
        this.getAction().setIcon(IconRegistry.getEditorFileChooserIcon());
    }

    public final void onClick() {
        LicenseWizard wizard = LicenseWizard.getInstance();
        wizard.setFile(this.getFile());
        if (TextMatcher.forComponent(this.getButton()).accept(wizard)) {
            File selected = wizard.getFile();
            String path = selected.getAbsolutePath();
            String current = ((SelectAllTextField) this.wrapped).getTrimmedText().trim();
            // In append mode, a field holding "a.jar" and a chosen /x/b.jar give "a.jar;/x/b.jar";
            // an empty field just receives the path.
            if (this.appendMode && current.length() != 0) {
                ((SelectAllTextField) this.wrapped).setText2(current + ';' + path);
            } else {
                ((SelectAllTextField) this.wrapped).setText2(path);
            }
        }
        // Focus returns to the setting whether or not the user accepted.
        this.requestFocus();
    }

    public final String getPath() {
        return ((SelectAllTextField) this.wrapped).getTrimmedTextOrNull();
    }

    public final void setPath(String path) {
        ((SelectAllTextField) this.wrapped).setText2(path);
    }

    public final File getFile() {
        String path = this.getPath();
        return path == null ? null : new File(path);
    }

    public final void setFile(File file) {
        String path = file != null ? file.getAbsolutePath() : null;
        this.setPath(path);
    }
}
