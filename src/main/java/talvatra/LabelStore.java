/*
 * Keeps text labels keyed by item. getLabel looks up a marker by its getValue result, so a label
 * is found only if it was stored under the same object.
 */
package talvatra;

import java.util.Map;

public final class LabelStore {
  private final Map labels;

  public LabelStore() {
    this.labels = MapFactory.create();
  }

  public final void clear() {
    this.labels.clear();
  }

  public final void setLabel(ItemSource item, String value) {
    Assertions2.notNull(item);
    // Both the item and the value must be non-null.
    Assertions2.notNull(value);
    this.labels.put(item, value);
  }

  public final String getLabel(EditorMarker marker) {
    // Returns null when no label was stored for the marker's value.
    return (String)this.labels.get(marker.getValue());
  }
}
