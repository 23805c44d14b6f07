/*
 * Turns each property reported for a local path into an SVNKit event for that path and passes it
 * to the event handler with progress 0. The event's kind is DIR or FILE, depending on what is on
 * disk. Properties reported for a URL or a revision number produce no event.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.wc.SVNEventFactory;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.ISVNPropertyHandler;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNPropertyData;

public final class PropertyEventForwarder implements ISVNPropertyHandler
{
	private final File root;
	private final ISVNEventHandler eventHandler;

	public PropertyEventForwarder(File root, ISVNEventHandler eventHandler)
	{
		this.root = root;
		this.eventHandler = eventHandler;
	}

	public final void handleProperty(File path, SVNPropertyData property) throws SVNException
	{
		// isDirectory checks the file system at this moment, so a path missing on disk is reported
		// as FILE. The property's name and value are not put into the event.
		eventHandler.handleEvent(SVNEventFactory.createSVNEvent(path, path.isDirectory() ? SVNNodeKind.DIR : SVNNodeKind.FILE,
		                          null, 0, null, null, null, null), 0);
	}

	public final void handleProperty(SVNURL url, SVNPropertyData property)
	{
	}

	public final void handleProperty(long l, SVNPropertyData svnPropertyData)
	{
	}
}
