/*
 * Registers a creator under the name "UpdateAutoCheckSettings" that builds a fresh
 * UpdateCheckSettings each time it is called.
 */
package talvatra;

public final class UpdateAutoCheckSettingsFactory extends CreatorRegistry {
    public static Class settingsClass;

    public UpdateAutoCheckSettingsFactory() {
        Class<?> arrayClass = settingsClass;
        if (arrayClass == null) {
            // The component type of an UpdateCheckSettings array, that is
            // UpdateCheckSettings.class, cached in the static field for later instances.
            arrayClass = new UpdateCheckSettings[0].getClass().getComponentType();
            settingsClass = arrayClass;
        }
        this.registerCreatorWithClass("UpdateAutoCheckSettings", arrayClass, new PersistableCreator() {
            @Override
            public final Persistable create() {
                return new UpdateCheckSettings();
            }
        });
    }
}
