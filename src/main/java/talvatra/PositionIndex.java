/*
 * Column sizer that gives each revision a fraction based on its position in the collector's paths.
 * applyStyle rebuilds the position map, and measureWidth divides a revision owner's position by
 * the map size.
 */
package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PositionIndex implements ColumnSizer {
    private final Map indexes = new HashMap();

    public final float measureWidth(RevisionInfo revision) {
        // With three paths, the second path maps to 1 and gives 1/3. An owner missing from the map
        // throws NullPointerException when unboxed.
        return (float) ((Integer) indexes.get(revision.owner)).intValue() / indexes.size();
    }

    public final void applyStyle(LogEntryCollector5 collector) {
        // Cleared first, so positions from a previous collector never mix with the new ones.
        indexes.clear();

        int i = 0;
        for (Iterator c = collector.getPaths().iterator(); c.hasNext();) {
            Revision revision = (Revision) c.next();
            // A path that appears twice keeps its later position, and the map ends up smaller than
            // the number of paths.
            indexes.put(revision, new Integer(i));
            i++;
        }

    }
}
