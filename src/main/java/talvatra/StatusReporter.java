/*
 * Reports the results of several status collectors through two abstract hooks. perform sorts the
 * collectors, reports a summary for each collector whose root matches a node under the given root,
 * and merges every collected status into one map keyed by location. It then reports each location
 * once, in sorted order, through reportStatus. isDone and isReady return constant values.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.wc.SVNStatus;

public abstract class StatusReporter implements BatchOperation {

    public abstract void reportSummary(StatusTreeNode entry, boolean recursive);

    public abstract void reportStatus(StatusTreeNode node, SVNStatus status, RepositoryPath path);

    public final void perform(Collection childCollectors, StatusTreeNode root) {
        // A copy is sorted, so the caller's collection keeps its order.
        final List sortedCollectors = new ArrayList(childCollectors);
        Collections.sort(sortedCollectors, new EntryComparator6());

        // Keyed by location: when two collectors report the same location, the later one in sorted
        // order wins.
        final Map globalStatuses = new HashMap();
        final Iterator collectors = sortedCollectors.iterator();
        while (collectors.hasNext()) {
            final StatusCollector2 collector = (StatusCollector2) collectors.next();

        // Report summary
            final StatusTreeNode parent = NodeUtils.findMatchingNode(root, collector.root);
            if (parent != null) {
                // The collector's externalsAllowed flag is passed as the recursive argument.
                reportSummary(parent, collector.externalsAllowed);
            }

        // Collect status
            final Iterator iter = collector.getCollectedNodes().iterator();
            while (iter.hasNext()) {
                final RepositoryPath location = (RepositoryPath) iter.next();
                globalStatuses.put(location, collector.getStatus(location));
            }
        }
        List allLocations = new ArrayList(globalStatuses.keySet());
        // HashMap order is undefined, so sorting gives a fixed report order.
        Collections.sort(allLocations, EntryComparator.withoutDirsFirst());
        for (Iterator iterator = allLocations.iterator(); iterator.hasNext();) {
            RepositoryPath location = (RepositoryPath) iterator.next();
            // Every status is reported against the overall root, not the collector's matching
            // node.
            reportStatus(root, (SVNStatus) globalStatuses.get(location), location);
        }
    }

    public final boolean isDone() {
        return true;
    }

    public final boolean isReady() {
        return false;
    }
}
