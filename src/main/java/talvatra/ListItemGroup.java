package talvatra;

import java.util.List;

/**
 * A SortableNode that also holds a public items list. The constructor leaves that list null.
 */
public final class ListItemGroup extends SortableNode
{

  public List items;

  public ListItemGroup(LineRoot parent, String name, HashableItem item)
  {
    super(parent, name, item);
  }

}
