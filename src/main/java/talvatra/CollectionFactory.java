package talvatra;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the collections that the program fills.
 */
public final class CollectionFactory {
  private CollectionFactory() {
  }

  public static Map createMap() {
    return new HashMap();
  }
}
