/*
 * Registers, under the name "HelpConfiguration" and the LayoutState class, a creator that returns
 * a new LayoutState on each create call.
 */
package talvatra;

public final class HelpRegistration extends CreatorRegistry {
  public static Class componentType;

  public HelpRegistration() {
    Class type = componentType;
    if (type == null) {
      // The component type of a LayoutState array is LayoutState.class. It is worked out once and
      // kept in the static field that all instances share.
      type = new LayoutState[0].getClass().getComponentType();
      componentType = type;
    }
    this.registerCreatorWithClass(
        "HelpConfiguration",
        type,
        new PersistableCreator() {

          public final Persistable create() throws AppException {
            return new LayoutState();
          }
        });
  }
}
