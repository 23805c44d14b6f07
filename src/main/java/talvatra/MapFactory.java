package talvatra;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the maps that the application's stores use.
 */
public final class MapFactory {

  private MapFactory() {
  }

  public static Map create() {
    return new HashMap();
  }
}
