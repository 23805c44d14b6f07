/*
 * A mutable holder for one SettingsNode, with a public field and no synchronisation.
 */
package talvatra;

public final class ValueHolder {
  public SettingsNode value;
}
