/*
 * Registers persistable creators under CompareSettings, FileComparator and FileCompareSettings,
 * then adds the creators from the compare editor settings factory.
 */
package talvatra;

public final class ComparatorTypeRegistry extends CreatorRegistry {
  public static Class fileComparatorClass;
  public static Class compareSettingsClass;

  public ComparatorTypeRegistry() {
    // The class comes from a zero-length array's component type and is cached in the public static
    // field, so later constructions reuse it.
    Class class1 = compareSettingsClass;
    if (compareSettingsClass == null) {
      class1 = new FileCompareSettings[0].getClass().getComponentType();
      compareSettingsClass = class1;
    }
    registerCreatorWithClass("CompareSettings", class1, new PersistableCreator() {
      public final Persistable create() {
        return new FileCompareSettings();
      }
    });
    class1 = fileComparatorClass;
    if (fileComparatorClass == null) {
      class1 = new ExternalCompareSettings[0].getClass().getComponentType();
      fileComparatorClass = class1;
    }
    registerCreatorWithClass("FileComparator", class1, new PersistableCreator() {
      public final Persistable create() {
        return new ExternalCompareSettings();
      }
    });
    // FileCompareSettings is registered again under a second name without a class, so both names
    // create the same type.
    registerCreator("FileCompareSettings", new PersistableCreator() {
      public final Persistable create() {
        return new FileCompareSettings();
      }
    });
    registerAll(CompareEditorSettingsFactory.getInstance());
  }
}
