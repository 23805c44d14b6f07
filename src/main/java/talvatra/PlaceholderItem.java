/*
 * Tree node drawn as an ellipsis with no icon.
 */
package talvatra;

import javax.swing.Icon;

public final class PlaceholderItem extends LabeledTreeNode
{
  public final Icon getIcon()
  {
    return null;
  }

  public final String getLabel()
  {
    return "...";
  }
}
