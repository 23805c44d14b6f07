/*
 * Registers a creator under "DirectoryCommand" that builds a new FileManagerSettings on each
 * request.
 */
package talvatra;

public final class DirectoryCommandRegistrar extends CreatorRegistry {
    public static Class cachedType;

    public DirectoryCommandRegistrar() {
        Class type = cachedType;
        if (type == null) {
            final FileManagerSettings[] empty = new FileManagerSettings[0];
            // The component type of a FileManagerSettings array is the FileManagerSettings class;
            // it is cached so later instances skip this step.
            type = empty.getClass().getComponentType();
            cachedType = type;
        }

        registerCreatorWithClass("DirectoryCommand", type, new PersistableCreator() {
            public final Persistable create() {
                return new FileManagerSettings();
            }
        });
    }

}
