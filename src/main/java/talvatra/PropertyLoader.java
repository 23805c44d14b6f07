/*
 * Collects keyword flags from file property callbacks and feeds them into a StatusFilter. apply
 * loads the cache on its first call and updates it on later calls.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNPropertyValue;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.ISVNPropertyHandler;
import org.tmatesoft.svn.core.wc.SVNPropertyData;

public final class PropertyLoader implements ISVNPropertyHandler {
	public final StatusFilter cache = new StatusFilter();
	private boolean loaded;
	private StatusFlags mode;

	public final void handleProperty(final File file, final SVNPropertyData data) {
		// Only file properties are recorded; the URL and revision callbacks do nothing. A second
		// file callback before apply replaces the first value.
		mode = SvnKeywords.parseKeywords(SVNPropertyValue.getPropertyAsString(data.getValue()));
	}

	public final void handleProperty(final SVNURL url, final SVNPropertyData data) {
	}

	public final void handleProperty(final long revision, final SVNPropertyData data) {
	}

	public final boolean apply() {
		// Each file's keywords are taken once, so a file without the property reads as empty.
		final StatusFlags flags = mode != null ? mode : StatusFlags.EMPTY;
		mode = null;
        if (!loaded) {
            cache.load(flags);
            loaded = true;
            // The first call always returns true; later calls return the result of update.
            return true;
        } else {
            return cache.update(flags);
        }
	}
}
