/*
 * Contract for an operation over a collection of items at a status-tree node, with readiness and
 * completion checks.
 */
package talvatra;

import java.util.Collection;

import org.tmatesoft.svn.core.SVNException;

public interface BatchOperation {
    boolean isReady();

    void perform(Collection items, StatusTreeNode node) throws SVNException;

    boolean isDone();
}
