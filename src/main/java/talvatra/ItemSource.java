/*
 * A named value that exposes two untyped lists: items and children.
 */
package talvatra;

import java.util.List;

public interface ItemSource extends NamedValue {
    List getItems();

    List getChildren();
}
