/*
 * Callback receiving updated entry lists from a diff operation, with or without node properties.
 */
package talvatra;

import java.util.List;
import java.util.Map;

public interface TreeUpdateListener {
    void onUpdate(List entries, DiffOperation operation);

    void onUpdateWithProps(List entries, Map nodeProperties, DiffOperation operation);
}
