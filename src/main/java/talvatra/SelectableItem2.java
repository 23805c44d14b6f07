/*
 * A named, checkable item with a label and an icon. isValid and setValid hold the checked state,
 * and fixed items report isPending as false. Items sort by label through a null-safe comparison.
 */
package talvatra;

import javax.swing.Icon;

public final class SelectableItem2 implements ToggleableState, Comparable, Named {
  private final boolean fixed;
  private final String label;
  private final Icon icon;
  private boolean checked;

  /**
   * f marks the item as fixed; checked is its initial state.
   */
  public SelectableItem2(boolean f, boolean checked, String label, Icon icon) {
    this.fixed = f;
    this.checked = checked;
    this.label = label;
    this.icon = icon;
  }

  /**
   * Only an item that is not fixed may be toggled.
   */
  public final boolean isPending() {
    return !this.fixed;
  }

  public final boolean isValid() {
    return this.checked;
  }

  public final void setValid(boolean checked) {
    this.checked = checked;
  }

  public final Object getLabel() {
    return this.label;
  }

  public final String getName() {
    return this.label;
  }

  private int compareLabels(SelectableItem2 item2) {
    return Comparisons.compareNullSafe(this.label, item2.label);
  }

  public final Icon getIcon() {
    return this.icon;
  }

  /**
   * Only labels are compared, so items with the same label compare as 0 whatever their checked or
   * fixed state; a non-SelectableItem2 argument throws ClassCastException.
   */
  public final int compareTo(Object item2) {
    return compareLabels((SelectableItem2)item2);
  }
}
