/*
 * Contract for an item that reports whether it is enabled and exposes a NameGenerationStyle.
 */
package talvatra;

public interface Selectable {
  boolean isEnabled();

  NameGenerationStyle getPanel();
}
