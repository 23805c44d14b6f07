/*
 * Holds a name and arrays of left and right change processors. The getters return the same arrays
 * the constructor received, so changes to them are visible to every holder.
 */
package talvatra;

public final class ItemGroup
{

  private final String name;
  private final ChangeProcessor[] leftItems;
  private final ChangeProcessor[] rightItems;

  public ItemGroup (String name, String description, ChangeProcessor[] leftItems, ChangeProcessor[] rightItems)
  {
    this.name = name;
    this.leftItems = leftItems;
    this.rightItems = rightItems;
  }

  public final String getName()
  {
    return name;
  }

  public final ChangeProcessor[] getLeftItems()
  {
    return leftItems;
  }

  public final ChangeProcessor[] getRightItems()
  {
    return rightItems;
  }

}
