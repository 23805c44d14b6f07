package talvatra;

import java.util.Arrays;
import java.util.List;

/**
 * A persisted object: its properties are its children, its id ("_ID_n") lets references find it.
 */
public final class ObjectElement extends KeyTypeEntry {
  private static final List attributeNames = Arrays.asList(new String[]{"key", "type", "id"});
  public String id;

  public ObjectElement() {
    super("object");
  }

  public final void setProperty(String name, String value) {
    if (name.equals("id")) {
      this.id = value;
    } else {
      super.setProperty(name, value);
    }
  }

  public final String getProperty(String name) {
    return name.equals("id") ? this.id : super.getProperty(name);
  }

  public final List getChildren() {
    return attributeNames;
  }
}
