/*
 * Label column whose items never show an icon: iconOf always returns null.
 */
package talvatra;

import javax.swing.Icon;

public abstract class IconlessItem extends LabelColumn {
  public IconlessItem(String name) {
    super(name);
  }

  public final Icon iconOf(Object item) {
    return null;
  }
}
