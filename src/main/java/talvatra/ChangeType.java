/*
 * A closed set of three change kinds. Because the constructor is private, identity comparison is
 * enough. toString returns the lowercase id, and getName returns the capitalised display label.
 */
package talvatra;

public final class ChangeType implements Named {
  public static final ChangeType added;
  public static final ChangeType removed;
  public static final ChangeType changed;
  private final String name;
  public final String label;

  static {
    added = new ChangeType("added", "Added");
    removed = new ChangeType("removed", "Removed");
    changed = new ChangeType("changed", "Changed");
  }

  private ChangeType(String name, String label) {
    Assertions2.notNull(name);
    Assertions2.notNull(label);
    this.name = name;
    this.label = label;
  }

  public final String toString() {
    // Returns the id, not the label; getName supplies the label.
    return this.name;
  }

  public final String getName() {
    return this.label;
  }
}
