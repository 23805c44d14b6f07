package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The search data of the help: the occurrences of each word, and the pages by their help key.
 */
public final class FilterSettings {
  private final Map groups = new HashMap();
  private final Map keyReferences;

  public FilterSettings(Set groups, Map keyReferences) {
    for (Iterator it = groups.iterator(); it.hasNext();) {
      final NamedGroup group = (NamedGroup) it.next();
      this.groups.put(group.name, group);
    }
    this.keyReferences = keyReferences;
  }

  /**
   * The occurrences of the word, or null.
   */
  public final NamedGroup getGroup(String word) {
    return (NamedGroup) groups.get(word);
  }

  /**
   * The page whose help key is the given text (lower case), or null.
   */
  public final UrlReference getKeyReference(String key) {
    return (UrlReference) keyReferences.get(key);
  }
}
