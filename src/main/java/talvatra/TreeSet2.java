/*
 * Builds a folder tree of change entries from a TreeNode3 tree. CachedItem children become leaves
 * via LogEntryChanges.create; other children become sub-folders. Folders with no leaves and no
 * non-empty sub-folders are dropped. Each folder keeps the total number of leaves beneath it.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TreeSet2 {

	public final String name;

	private final List children;
	private final List leaves;
	private final int totalCount;

	public static TreeSet2 build(TreeNode3 node, DiffSource2 diffProvider, boolean ancestrySupport) {
		final TreeNode3[] children = node.getChildren();
		final List foldersList = new ArrayList();
		final List leavesList = new ArrayList();
		for (int i = 0; i < children.length; i++) {
			final TreeNode3 child = children[i];
			if (child instanceof CachedItem) {
				final LogEntryChanges leaf = LogEntryChanges.create((CachedItem) child, diffProvider, ancestrySupport);
				// A null from create means the item yields no leaf, and it is skipped.
				if (leaf != null)
					leavesList.add(leaf);
			} else {
				final TreeSet2 subTree = build(child, diffProvider, ancestrySupport);
				if (subTree != null)
					foldersList.add(subTree);
			}
		}
		// Returning null lets the parent drop this branch. A tree with no leaves at all gives null
		// from the root call.
		if (leavesList.isEmpty() && foldersList.isEmpty())
			return null;
		else
			return new TreeSet2(foldersList, leavesList, node.getLabel());
	}

	private TreeSet2(List children, List leaves, String name) {
		this.children = children;
		this.leaves = leaves;
		this.name = name;
		// Sub-folders are built first, so their totals are already final. For example, 2 own
		// leaves plus sub-folders totalling 3 and 1 give 6.
		int count = leaves.size();
		for (Iterator i = children.iterator(); i.hasNext();) {
			final TreeSet2 subFolder = (TreeSet2) i.next();
			count += subFolder.totalCount;
		}
		this.totalCount = count;
	}

	public final List getChildren() {
		// Read-only views over the lists this folder holds.
		return Collections.unmodifiableList(children);
	}

	public final List getLeaves() {
		return Collections.unmodifiableList(leaves);
	}

	public final long getTotalCount() {
		return this.totalCount;
	}

}
