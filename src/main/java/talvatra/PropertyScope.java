package talvatra;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * The properties of the object being read. Keys looked up are remembered, so that release can
 * report the stored properties that the object did not read.
 */
public final class PropertyScope {
  private final ObjectElement element;
  private final Set readKeys = new HashSet();

  public PropertyScope(ObjectElement element) {
    this.element = element;
  }

  /**
   * The first child stored under the key, or null.
   */
  public final KeyTypeEntry find(String key) {
    readKeys.add(key);
    for (Iterator iterator = element.iterator(); iterator.hasNext(); ) {
      KeyTypeEntry child = (KeyTypeEntry) iterator.next();
      if (key.equals(child.key)) {
        return child;
      }
    }
    return null;
  }

  public final void release(DescriptorLogger logger) {
    for (Iterator iterator = element.iterator(); iterator.hasNext(); ) {
      KeyTypeEntry child = (KeyTypeEntry) iterator.next();
      if (!readKeys.contains(child.key)) {
        logger.logError(new ConfigException("Property '" + child + "' of element '" + element + "' was not read."));
      }
    }
  }
}
