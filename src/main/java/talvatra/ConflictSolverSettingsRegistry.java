/*
 * Registers the merge setting creators, then a creator that builds ConflictMergeSettings under the
 * name ConflictSolverSettings.
 */
package talvatra;

/**
 * Registers the creator for the conflict solver settings.
 */
public final class ConflictSolverSettingsRegistry extends CreatorRegistry {
  public ConflictSolverSettingsRegistry() {
    registerAll(MergeSettingsType.getInstance());

    Class packetType = settingsType;
    if (packetType == null) {
      // The component type of an empty ConflictMergeSettings array is ConflictMergeSettings.class;
      // it is cached in the static field for later constructions.
      packetType = ((Class)(new ConflictMergeSettings[0].getClass().getComponentType()));
      settingsType = packetType;
    }

    registerCreatorWithClass("ConflictSolverSettings", packetType, new PersistableCreator() {
					public Persistable create() {
						return new ConflictMergeSettings();
					}
				});
  }

  public static Class settingsType;
}
