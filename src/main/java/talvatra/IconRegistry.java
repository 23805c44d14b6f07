/*
 * Loads the application's icons once, when the class is initialized, and hands out the same shared
 * instances through static getters. Each image is read from the /images/q/ resource folder.
 * Several icons are cut as tiles from one image, and a missing resource ends the process during
 * class initialization.
 */
package talvatra;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Storage for icons used by the application.
 *
 */
public final class IconRegistry {
    /**
     * Loads an icon from the resources.
     *
     * @param s the resource file name
     * @return the icon
     */
    private static ImageIcon loadIcon(String s) {
        // The name is appended to a fixed folder, so "error.png" is read from
        // "/images/q/error.png".
        try {
            return ComponentUtils.loadIcon((new StringBuffer()).append("/images/q/").append(s).toString());
        }
        catch (MissingResourceException e) {
            Assertions2.logException(e);
            // A missing image logs the exception and then stops the JVM with status 1, still
            // inside class initialization.
            System.exit(1);
        }
        return null; // unreachable
    }

    /**
     * Set by its field initializer, which runs before the static block below because static
     * initializers run in textual order.
     */
    private static final Icon computerIcon = loadIcon("computer.gif");

    /**
     * The remaining icons are final and are each assigned once in the static block below.
     */
    private static final Icon editorChooserIcon;
    private static final Icon editorFileChooserIcon;
    private static final Icon editorMenuChooserIcon;
    private static final Icon editorMenuChooserSmallIcon;
    private static final Icon errorIcon;
    private static final Icon filesIcon;
    private static final Icon filesIconAlt;
    private static final Icon infoIcon;

    private static final Icon helpClosedIcon;
    private static final Icon helpOpenIcon;
    private static final Icon questionIcon;

    private static final Icon warningIcon;
    private static final Icon wizardStepIcon;
    private static final Icon wizardStepIconAlt;
    private static final Icon clearIcon;

    private static final IconPair directoryIconFolder;
    private static final IconPair directoryIconFile;
    private static final IconPair directoryIconLink;
    private static final IconPair directoryIconRoot;

    static {
        loadIcon("database.gif");
        editorChooserIcon = loadIcon("editor-chooser.gif");
        editorFileChooserIcon = loadIcon("editor-filechooser.png");
        editorMenuChooserIcon = loadIcon("editor-menuchooser.gif");
        // A second icon derived from editorMenuChooserIcon through IconScaler with 16 and 16, so
        // it must come after that icon is loaded.
        editorMenuChooserSmallIcon = IconScaler.toImageIcon(16, 16, editorMenuChooserIcon);
        errorIcon = loadIcon("error.png");
        // One image yields two icons: the tiles at (0, 0) and (0, 1) of this factory.
        TiledIconFactory filesTiles = new TiledIconFactory(loadIcon("files.png"), 12, 12, 0);
        filesIcon = filesTiles.createTileIcon(0, 0);
        filesIconAlt = filesTiles.createTileIcon(0, 1);
        infoIcon = loadIcon("info.png");

        helpClosedIcon = loadIcon("help-closed-book.gif");
        helpOpenIcon = loadIcon("help-open-book.gif");
        ImageIcon directoriesIcon = loadIcon("directories.png");
        // The four directory IconPairs share this one factory and differ only in the index 0 to 3
        // passed to IconPair.
        TiledIconFactory tiledIconFactory = new TiledIconFactory(directoriesIcon, 16, 16, 0);
        directoryIconFolder = new IconPair(0, tiledIconFactory);
        directoryIconFile = new IconPair(1, tiledIconFactory);
        directoryIconLink = new IconPair(2, tiledIconFactory);
        directoryIconRoot = new IconPair(3, tiledIconFactory);

        questionIcon = loadIcon("question.png");
        loadIcon("tip.gif");
        warningIcon = loadIcon("warning.png");

        // Unlike the other tiled images, these two tiles are produced with renderTile, at (0, 0)
        // and (1, 0).
        TiledIconFactory wizardTiles = new TiledIconFactory(loadIcon("wizard-steps-markers.gif"), 10, 10, 1);
        wizardStepIcon = wizardTiles.renderTile(0, 0);
        wizardStepIconAlt = wizardTiles.renderTile(1, 0);
        clearIcon = loadIcon("small-clear.png");
    }

    /**
     * The getters return the static fields directly, so every call returns the same instance and
     * all callers share these icons.
     */
    public static Icon getComputerIcon() {
        return computerIcon;
    }

    public static IconPair getDirectoryFolderIcon() {
        return directoryIconFolder;
    }

    public static IconPair getDirectoryFileIcon() {
        return directoryIconFile;
    }

    public static IconPair getDirectoryLinkIcon() {
        return directoryIconLink;
    }

    public static IconPair getDirectoryRootIcon() {
        return directoryIconRoot;
    }

    public static Icon getEditorChooserIcon() {
        return editorChooserIcon;
    }

    public static Icon getEditorFileChooserIcon() {
        return editorFileChooserIcon;
    }

    public static Icon getEditorMenuChooserSmallIcon() {
        return editorMenuChooserSmallIcon;
    }

    public static Icon getErrorIcon() {
        return errorIcon;
    }

    public static Icon getFilesIcon() {
        return filesIcon;
    }

    public static Icon getFilesIconAlt() {
        return filesIconAlt;
    }

    public static Icon getInfoIcon() {
        return infoIcon;
    }

    public static Icon getHelpClosedIcon() {
        return helpClosedIcon;
    }

    public static Icon getHelpOpenIcon() {
        return helpOpenIcon;
    }

    public static Icon getQuestionIcon() {
        return questionIcon;
    }

    public static Icon getWarningIcon() {
        return warningIcon;
    }

    public static Icon getWizardStepIcon() {
        return wizardStepIcon;
    }

    public static Icon getWizardStepIconAlt() {
        return wizardStepIconAlt;
    }

    public static Icon getClearIcon() {
        return clearIcon;
    }
}
