package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The subdirectories a file may be moved or copied into, by name: all but those that are missing,
 * removed or ignored.
 */
public final class StatusFilter2 implements ListSource {
  public final List listItems(ItemSource source) {
    List result = new ArrayList();
    for (Iterator it = source.getItems().iterator(); it.hasNext();) {
      StatusTreeNode node = (StatusTreeNode) it.next();
      if (node.status != FileStatus.missing && node.status != FileStatus.removed && node.status != FileStatus.ignored) {
        result.add(node);
      }
    }
    Collections.sort(result, (ItemComparator2) ItemComparator2.create());
    return result;
  }
}
