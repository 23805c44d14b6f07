/*
 * Pairs an identifier name with a display label; toString returns the label and getName returns
 * the identifier.
 */
package talvatra;

public final class LabeledString implements Named {
  private final String name;
  private final String label;

  public LabeledString(String name, String label) {
    this.name = name;
    this.label = label;
  }

  public final String getName() {
    return name;
  }

  public final String toString() {
    return label;
  }
}
