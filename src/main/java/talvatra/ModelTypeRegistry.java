/*
 * Singleton creator registry. It first takes over every registration of SettingsRegistry.INSTANCE,
 * then adds creators under the names "Projects", "Project" and "FileFilter". Each creator is tied
 * to a class and to a factory that returns a fresh ProjectRegistry, WorkingCopySettings.create()
 * or a new ViewSettings. The three public Class fields cache those classes the first time they are
 * needed.
 */
package talvatra;

public final class ModelTypeRegistry extends CreatorRegistry {

  public static final ModelTypeRegistry INSTANCE = new ModelTypeRegistry();

  public static Class fileFilterClass;
  public static Class projectsClass;
  public static Class projectClass;

  private ModelTypeRegistry() {
    this.registerAll(SettingsRegistry.INSTANCE);

    Class pcs;
    if ((pcs = ModelTypeRegistry.projectsClass) == null) {
      // The component type of an empty ProjectRegistry array is ProjectRegistry.class; the result
      // is stored in the static field so that later reads reuse it.
      pcs = (new ProjectRegistry[0]).getClass().getComponentType();
      ModelTypeRegistry.projectsClass = pcs;
    }

    this.registerCreatorWithClass("Projects", pcs, new PersistableCreator() {
      public final Persistable create() {
        return new ProjectRegistry();
      }
    });

    Class pcc;
    if ((pcc = ModelTypeRegistry.projectClass) == null) {
      // Same array trick, yielding WorkingCopySettings.class.
      pcc = (new WorkingCopySettings[0]).getClass().getComponentType();
      ModelTypeRegistry.projectClass = pcc;
    }

    this.registerCreatorWithClass("Project", pcc, new PersistableCreator() {
      public final Persistable create() {
        return WorkingCopySettings.create();
      }
    });

    Class fff;
    if ((fff = ModelTypeRegistry.fileFilterClass) == null) {
      // Same array trick, yielding ViewSettings.class.
      fff = (new ViewSettings[0]).getClass().getComponentType();
      ModelTypeRegistry.fileFilterClass = fff;
    }

    this.registerCreatorWithClass("FileFilter", fff, new PersistableCreator() {
      public final Persistable create() {
        return new ViewSettings();
      }
    });
  }
}
