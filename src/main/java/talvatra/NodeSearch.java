package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Finds settings nodes by name in a tree read by ConfigReader.
 */
public final class NodeSearch {
  private NodeSearch() {
  }

  /**
   * All nodes of that name in document order, the root included; an empty holder gives none.
   */
  public static List findByName(ValueHolder holder, String name) {
    List result = new ArrayList();
    if (holder.value != null) {
      collect(holder.value, name, result);
    }
    return result;
  }

  private static void collect(SettingsNode node, String name, List result) {
    if (name.equals(node.getName())) {
      result.add(node);
    }
    for (Iterator i = node.iterator(); i.hasNext();) {
      collect((SettingsNode) i.next(), name, result);
    }
  }
}
