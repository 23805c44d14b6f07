/*
 * Gives callers a settings provider, compare settings and the current selection.
 */
package talvatra;

public interface Host {
  SettingsOptions getProvider();
  CompareSettings getSettings();
  Source getSelection();
}
