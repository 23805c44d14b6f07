/*
 * An editor marker for one resource node, backed by its comparison data. getName takes the
 * comparison's left-side name. getChildren asks EntryHolder for fresh wrappers on every call.
 * getValue returns the node, which is the key LabelStore uses to look up labels.
 */
package talvatra;

import java.util.List;

public final class ItemWrapper implements EditorMarker {
  public final ResourceNode node;
  public final ItemComparison info;
  private final DocumentCache provider;

  public ItemWrapper(ResourceNode node, ItemComparison info, DocumentCache provider) {
    Assertions2.notNull(node);
    Assertions2.notNull(info);
    Assertions2.notNull(provider);
    this.node = node;
    this.info = info;
    this.provider = provider;
  }

  public final String getName() {
    return this.info.getLeftName();
  }

  public final List getChildren() {
    return EntryHolder.wrapEntries(this.info, this.provider);
  }

  public final Object getValue() {
    return this.node;
  }
}
