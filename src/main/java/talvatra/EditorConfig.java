/*
 * Persistable settings made of a list of file openers and directory-command settings, stored under
 * the keys editorList and directoryCommand. create() gives an empty instance for reading, while
 * createNew() fills the opener list with its defaults.
 */
package talvatra;

public final class EditorConfig implements Persistable {
    public final FileOpenerRegistry editorList = new FileOpenerRegistry();
    private FileManagerSettings directoryCommandField;

    public static Persistable create() {
        return new EditorConfig();
    }

    private EditorConfig() {
    }

    public static EditorConfig createNew() {
        EditorConfig app = new EditorConfig();
        app.editorList.addDefaults();
        return app;
    }

    /**
     * Created on first use, so an instance from create() never returns null here.
     */
    public final FileManagerSettings getDirectoryCommand() {
        if (directoryCommandField == null) {
            directoryCommandField = new FileManagerSettings();
        }
        return directoryCommandField;
    }

    public final FileTypeFilter getEditor(String filePath) {
        return editorList.findProgram(filePath);
    }

    public final void writeTo(PropertySetter2 writer) throws AppException {
        writer.setCollection("editorList", editorList.entries, Keys.DEFAULT);
        writer.setObject("directoryCommand", getDirectoryCommand(), Keys.DEFAULT);
    }

    public final void readFrom(TypedPropertyStore reader) throws AppException {
        reader.readCollectionInto("editorList", editorList.entries, Keys.DEFAULT);
        // The lazily created settings are passed as the default argument, and the read result then
        // replaces the field.
        directoryCommandField = (FileManagerSettings) reader.readObjectOrDefault("directoryCommand", getDirectoryCommand(), Keys.DEFAULT);
    }
}
