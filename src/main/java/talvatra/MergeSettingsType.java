/*
 * Singleton registry that first takes over all creators from the compare editor settings factory
 * and then adds a creator under the name "MergeSettings" that produces new CompareOptions objects.
 */
package talvatra;

public final class MergeSettingsType extends CreatorRegistry {
  private static final MergeSettingsType instance = new MergeSettingsType();
  public static Class mergeSettingsClass;

  public static MergeSettingsType getInstance() {
    return instance;
  }

  private MergeSettingsType() {
    registerAll(CompareEditorSettingsFactory.getInstance());

    // Resolves the CompareOptions class through an array's component type and stores it in the
    // static field, reusing the stored class when it is already set.
    final Class javaClassForCompareSettings =
        mergeSettingsClass != null ? mergeSettingsClass : (mergeSettingsClass = new CompareOptions[0].getClass()
            .getComponentType());

    registerCreatorWithClass("MergeSettings", javaClassForCompareSettings, new PersistableCreator() {
      public final Persistable create() {
        return new CompareOptions();
      }
    });
  }
}
