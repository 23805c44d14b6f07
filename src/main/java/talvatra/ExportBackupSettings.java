/*
 * Registers a creator that builds ZipExportSettings under the name ExportBackupActionSettings.
 */
package talvatra;

public final class ExportBackupSettings extends CreatorRegistry {

    public ExportBackupSettings() {
        // Caches the ZipExportSettings class in the shared static field the first time an instance
        // finds it null.
        Class clazz = componentClass;
        if (clazz == null) {
            clazz = (new ZipExportSettings[0]).getClass().getComponentType();
            componentClass = clazz;
        }
        registerCreatorWithClass("ExportBackupActionSettings", clazz, new PersistableCreator(){
            public final Persistable create() {
                return new ZipExportSettings();
            }
        });
    }

    public static Class componentClass;

}
