package talvatra;

import java.util.Arrays;
import java.util.List;

/**
 * A persisted single value, its type one of the names that {@link Keys} gives the value kinds.
 */
public final class PropertyNode extends KeyTypeEntry {
  private static final List attributeNames = Arrays.asList(new String[]{"key", "type", "value"});
  public String value;

  public PropertyNode() {
    super("property");
  }

  public final void setProperty(String name, String val) {
    if (name.equals("value")) {
      this.value = val;
    } else {
      super.setProperty(name, val);
    }
  }

  public final String getProperty(String name) {
    return name.equals("value") ? this.value : super.getProperty(name);
  }

  public final List getChildren() {
    return attributeNames;
  }
}
