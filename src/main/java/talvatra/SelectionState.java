/*
 * An immutable snapshot of selected status tree items that answers whether an action may run on
 * them. The constructor copies the list and precomputes several values: the set of non-null
 * statuses, whether that set lies within each of three FileStatus groups, whether every item has a
 * status and whether every item exists. Each query combines these with isSingleSelectable, which
 * for non-folder actions demands exactly one item that is not the root.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SelectionState
{
	/**
	 * With no items every flag is true, because containsAll on an empty set and the item loops
	 * both succeed; hasSelection still returns false.
	 */
	public static final SelectionState EMPTY = new SelectionState(new ArrayList(0));

	private final List items;
	private final Set targets;

	public final boolean allHaveTarget;
	private final boolean inFirstGroup;
	private final boolean inSecondGroup;
	private final boolean inThirdGroup;
	public final boolean allFolders;


	public SelectionState(List items)
	{
		this.items = Collections.unmodifiableList(new ArrayList(items));
		// Items must be StatusTreeNode instances, and CommandTarget instances for areAllFolders,
		// or the casts throw ClassCastException.
		this.targets = collectTargets(items);
		this.inFirstGroup = FileStatus.ordinaryStates.containsAll(this.targets);
		this.inSecondGroup = FileStatus.notAddedStatuses.containsAll(this.targets);
		this.inThirdGroup = FileStatus.notMissingStatuses.containsAll(this.targets);
		this.allHaveTarget = allItemsHaveTarget(items);
		this.allFolders = areAllFolders(items);
	}

	public StatusTreeNode getSingleItem()
	{
		// Returns null for both an empty and a multiple selection.
		return this.items.size() == 1 ? (StatusTreeNode) this.items.iterator().next() : null;
	}

	/**
	 * True when at least one item is selected and the selection suits the action's kind.
	 */
	public boolean hasSelection(boolean isForFolder)
	{
		return this.items.size() > 0 && this.isSingleSelectable(isForFolder);
	}

	public boolean isSingleSelected(boolean isForFolder)
	{
		return this.isSingleSelectable(isForFolder) && this.items.size() == 1;
	}

	public boolean isSingleWithin(FileStatus status, boolean isForFolder)
	{
		if (!this.allHaveTarget) {
			return false;
		}

		// With one item whose status is set, targets holds exactly that status, so the test
		// reduces to that status equalling the argument.
		return this.isSingleSelectable(isForFolder)
				&& this.items.size() == 1 && Collections.singleton(status).containsAll(this.targets);
	}

	public boolean canApplyFirstGroup(boolean isForFolder)
	{
		if (!this.allHaveTarget) {
			return false;
		}

		if (!isSingleSelectable(isForFolder)) {
			return false;
		}

		// This check matters for folder actions, where isSingleSelectable accepts any count,
		// including zero.
		if (this.items.size() == 0) {
			return false;
		}

		return this.inFirstGroup;
	}

	public boolean canApplySecondGroup(boolean isForFolder)
	{
		// The second and third groups add their own membership test on top of every first-group
		// condition.
		if (!this.canApplyFirstGroup(isForFolder)) {
			return false;
		}

		return this.inSecondGroup;
	}

	public boolean canApplyThirdGroup(boolean isForFolder)
	{
		if (!this.canApplyFirstGroup(isForFolder)) {
			return false;
		}

		return this.inThirdGroup;
	}

	public boolean isSingleWithinSet(Set states, boolean isForFolder)
	{
		if (!this.allHaveTarget) {
			return false;
		}

		return this.isSingleSelectable(isForFolder)
				&& this.items.size() == 1 && states.containsAll(this.targets);
	}

	/**
	 * For folder actions any count passes. Otherwise exactly one item other than the project's
	 * root is required, so an empty list gives false.
	 */
	private boolean isSingleSelectable(boolean isForFolder)
	{
		if (isForFolder) {
			return true;
		}

		return this.items.size() == 1 && !((StatusTreeNode) this.items.get(0)).path2.isRoot2();
	}

	/**
	 * Tests that each item exists on disk, as the status scan found it; an empty list gives true.
	 */
	private static boolean areAllFolders(List items)
	{
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			CommandTarget item = (CommandTarget) iterator.next();

			if (!item.exists) {
				return false;
			}
		}

		return true;
	}

	private static boolean allItemsHaveTarget(List items)
	{
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			StatusTreeNode item = (StatusTreeNode) iterator.next();

			if (item.status == null) {
				return false;
			}
		}

		return true;
	}

	private static Set collectTargets(List items)
	{
		Set result = new HashSet();

		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			StatusTreeNode item = (StatusTreeNode) iterator.next();

			// Null statuses are skipped, so a mixed selection still yields targets; allHaveTarget
			// keeps the queries from accepting that case.
			if (item.status == null) {
				continue;
			}

			result.add(item.status);
		}

		return result;
	}
}
