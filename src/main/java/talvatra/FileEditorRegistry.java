/*
 * Registers two persistable creators with the base registry: key "Editor" bound to FileTypeFilter
 * and key "FileStarter" bound to ExternalCommand, each making a new instance per create(). The
 * class objects are cached in static fields, filled on first construction from the component type
 * of an empty array, which is the element class itself.
 */
package talvatra;

public final class FileEditorRegistry extends CreatorRegistry {
  public static Class fileStarters;
  public static Class editors;

  public FileEditorRegistry() {
    Class editorClass = editors;
    if (editorClass == null) {
      editorClass = new FileTypeFilter[0].getClass().getComponentType();
      editors = editorClass;
    }

        registerCreatorWithClass("Editor", editorClass, new PersistableCreator() {
          public final Persistable create() {
            return new FileTypeFilter();
          }
        });

    registerCreatorWithClass("FileStarter", (fileStarters == null ? (fileStarters = new ExternalCommand[0].getClass().getComponentType()) : fileStarters), new PersistableCreator() {
      public final Persistable create() {
        return new ExternalCommand();
      }
    });
  }
}
