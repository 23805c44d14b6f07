/*
 * A fixed set of SVN change kinds with display labels, built from an SVNKit log entry path;
 * instances are constants compared by identity.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNLogEntryPath;

public final class ChangeType2 {
	public final static ChangeType2 ADDED = new ChangeType2("Added");
	public final static ChangeType2 COPIED = new ChangeType2("Copied");
	public final static ChangeType2 DELETED = new ChangeType2("Deleted");
	public final static ChangeType2 REPLACED = new ChangeType2("Replaced");
	public final static ChangeType2 MODIFIED = new ChangeType2("Modified");

	private final String label;

	/**
	 * The first case splits on the copy path: non-null gives COPIED and null gives ADDED. Any type
	 * code not listed fails the assertion and, if that does not throw, yields null.
	 */
	public static ChangeType2 fromLogEntryPath(SVNLogEntryPath changedPath) {
		char changeType = changedPath.getType();
		switch (changeType) {
		case 65:
			if (changedPath.getCopyPath() != null)
				return COPIED;
			return ADDED;
		case 68:
			return DELETED;
		case 77:
			return MODIFIED;
		case 82:
			return REPLACED;
		}
		Assertions2.isTrue(false);
		return null;
	}

	private ChangeType2(String label) {
		this.label = label;
	}

	public String toString() {
		return label;
	}

}
