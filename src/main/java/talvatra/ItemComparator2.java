/*
 * Returns the items of an ItemSource as a new list sorted by name with FileUtil.compareFileNames.
 * The same object serves as the list source and as the comparator. Every item must itself be an
 * ItemSource, otherwise the cast in compare throws.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts the items of an item source by their file names.
 */
public final class ItemComparator2 implements ListSource, Comparator
{

  static
  {
    new ItemComparator2();
  }

  public static ListSource create()
  {
    return new ItemComparator2();
  }

  private ItemComparator2()
  {
  }

  public final List listItems(ItemSource source)
  {
    // Sorting happens on an ArrayList copy, so the source's own collection keeps its order.
    List result = new ArrayList(source.getItems());
    Collections.sort(result, this);
    return result;
  }

  public final int compare(Object item1, Object item2)
  {
    return compareItems((ItemSource) item1, (ItemSource) item2);
  }

  private static int compareItems(ItemSource gameSource1, ItemSource gameSource2)
  {
    return FileUtil.compareFileNames(gameSource1.getName(), gameSource2.getName());
  }
}
