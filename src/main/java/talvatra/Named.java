package talvatra;

import java.util.Comparator;

/**
 * An object with a name, such as a mode, a kind or a repository URL.
 */
public interface Named {

  /**
   * Orders Named objects by their names.
   */
  Comparator NAME_ORDER = new Comparator() {
    public int compare(Object o1, Object o2) {
      return ((Named) o1).getName().compareTo(((Named) o2).getName());
    }
  };

  String getName();
}
