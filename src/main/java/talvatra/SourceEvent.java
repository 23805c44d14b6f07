/*
 * Tree event that carries only its RootNode source; the extra arguments of the private constructor
 * are not stored.
 */
package talvatra;

import java.util.EventObject;

public final class SourceEvent extends EventObject {
    public SourceEvent(RootNode source) {
        this(source, null, new TreeNode3[0], new int[0], null);
    }

    private SourceEvent(RootNode source, TreeNode3 path, TreeNode3[] oldLeaves, int[] oldIndexes, Object[] newNodes) {
        super(source);
    }
}
