/*
 * Registers the "LogCache" type with a creator that returns a new LogCacheManager each time. The
 * component type of an empty LogCacheManager array gives the LogCacheManager class. The first
 * construction stores it in the static field, and later constructions reuse it.
 */
package talvatra;

public final class LogCachePlugin extends CreatorRegistry {

    public LogCachePlugin() {
        Class logCacheEntryClass = LogCachePlugin.logCacheEntryClass;
        if (logCacheEntryClass == null)
            logCacheEntryClass = LogCachePlugin.logCacheEntryClass = new LogCacheManager[0].getClass().getComponentType();
        registerCreatorWithClass("LogCache", logCacheEntryClass, new PersistableCreator() {
            public final Persistable create() {
                return new LogCacheManager();
            }
        });
    }
    
    public static Class logCacheEntryClass;
    
}
