package talvatra;

/**
 * Creators of the built-in compare view's settings, shared by the file compare and the conflict
 * solver settings.
 */
public final class CompareEditorSettingsFactory extends CreatorRegistry {
  private static final CompareEditorSettingsFactory instance = new CompareEditorSettingsFactory();

  public static CompareEditorSettingsFactory getInstance() {
    return instance;
  }

  private CompareEditorSettingsFactory() {
    registerCreatorWithClass("BuiltInFileCompare", BuiltInComparator.class, new PersistableCreator() {
      public final Persistable create() {
        return new BuiltInComparator();
      }
    });
  }
}
