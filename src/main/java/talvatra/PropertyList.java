package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain settings node: any attribute is kept, in the order it was set.
 */
public final class PropertyList extends TreeNode2 {
  private final Map properties = new HashMap();
  private final List names = new ArrayList();

  public PropertyList(String name) {
    super(name);
  }

  public final void setProperty(String name, String value) {
    if (!properties.containsKey(name)) {
      names.add(name);
    }
    properties.put(name, value);
  }

  public final String getProperty(String name) {
    return (String) properties.get(name);
  }

  public final List getChildren() {
    return names;
  }
}
