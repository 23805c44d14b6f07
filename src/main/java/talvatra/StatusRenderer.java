/*
 * Tree node for one local change. It shows the change's path, followed by a label in parentheses
 * when there is one, and picks a status icon from the item and property states held by its
 * request.
 */
package talvatra;

import javax.swing.Icon;

/**
 * Tree node for a local change.
 */
public final class StatusRenderer extends LabeledTreeNode {
	public final RequestContext request;

	public StatusRenderer(final RequestContext entry) {
		this.request = entry;
	}

	public final Icon getIcon() {
		final ActionType itemStatus = request.target;
		final MergeStatus propertyStatus = request.source;
		
		if (request.resolver instanceof RepoPath) {
			// The plain icon is used when the resolver is a RepoPath; any other resolver gets the
			// bordered variant.
			return iconFor(itemStatus, propertyStatus).icon;
		}

		return iconFor(itemStatus, propertyStatus).iconWithBorder;
	}

	public final String getLabel() {
		final String path = PathUtils.toPathString(request.resolver);
		
		final String label = request.label;
		if (label == null) {
			return path;
		}
		// Example: path docs/a.txt with label x gives "docs/a.txt (x)".
		return new StringBuffer().append(path).append(" (").append(label).append(")").toString();
	}

	private static FileStatusIcon iconFor(final ActionType itemStatus, final MergeStatus propertyStatus) {
		// A property conflict takes precedence over any item status.
		if (propertyStatus == MergeStatus.CONFLICT) {
			return FileStatusIcon.CONFLICTED;
		}

		// The add kinds map to added, the delete and removed kinds to removed, replaced to
		// replaced, and the modified kinds to modified.
		if (itemStatus == ActionType.ADD) {
			return FileStatusIcon.ADDED;
		}
		if (itemStatus == ActionType.COMMIT_ADDED) {
			return FileStatusIcon.ADDED;
		}
		if (itemStatus == ActionType.COMMIT_DELETED) {
			return FileStatusIcon.REMOVED;
		}
		if (itemStatus == ActionType.COMMIT_MODIFIED) {
			return FileStatusIcon.MODIFIED;
		}
		if (itemStatus == ActionType.COMMIT_REPLACED) {
			return FileStatusIcon.REPLACED;
		}
		if (itemStatus == ActionType.MODIFIED) {
			return FileStatusIcon.MODIFIED;
		}
		if (itemStatus == ActionType.REMOVED) {
			return FileStatusIcon.REMOVED;
		}
		if (itemStatus == ActionType.UPDATE_ADD) {
			return FileStatusIcon.ADDED;
		}
		if (itemStatus == ActionType.UPDATE_DELETE) {
			return FileStatusIcon.REMOVED;
		}
		if (itemStatus == ActionType.UPDATE_MODIFIED) {
			return FileStatusIcon.MODIFIED;
		}

		// Any other status, including null, falls back to the modified icon.
		return FileStatusIcon.MODIFIED;
	}
}
