/*
 * Captures the resource set's visible items at construction time; restore later scrolls that same
 * set back to those items.
 */
package talvatra;

import java.util.Collection;

public final class CollectionReleaser
	implements Releasable
{
	private final ResourceSet target;
	private final Collection snapshot;

	public CollectionReleaser(ResourceSet target)
	{
		Assertions2.notNull(target);
		this.target = target;
		snapshot = TableRowSelection.visibleItems(target);
	}

	public final void restore()
	{
		TableRowSelection.scrollToItems(target, snapshot);
	}
}
