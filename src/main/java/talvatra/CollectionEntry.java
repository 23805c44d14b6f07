package talvatra;

import java.util.Arrays;
import java.util.List;

/**
 * A persisted collection: its type names the kind of its items, which are its children.
 */
public final class CollectionEntry extends KeyTypeEntry {
  private static final List attributeNames = Arrays.asList(new String[]{"key", "type"});

  public CollectionEntry() {
    super("collection");
  }

  public final List getChildren() {
    return attributeNames;
  }
}
