/*
 * Action that lists the repositories held in the local log cache, lets the user pick one in a
 * ClearCacheDialog, and passes the pick to a CheckoutHandler on the log context. Sessions come
 * from LogCacheManager and are wrapped as RepositoryUrl. They are sorted by name, and the entry
 * that matches the current working copy is preselected. The dialog model is created once and
 * refilled on later runs. The action is always enabled.
 */
package talvatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

public final class RepositoryListLoader extends BaseCommand2 {
	private static final MessageLog errorLog = LogProvider.getLogger("talvatra.logCache");

	private ClearCacheDialog listModel;
	
	public RepositoryListLoader() {
		this.setName(UiStrings.appendEllipsis(LogCacheTexts.getRebuildCacheTitle()));
		this.setDescription(LogCacheTexts.getRebuildLocalCacheTitle());
	}

	private final static boolean alwaysAllowed() {
		return true;
	}
	
	private void loadEntries(final ActionEvent3 event) {
		final HostFrame frame = event.frame;
		final StatusSink sink = frame.getUiHandler();
		// The dialog model is created on the first run only; later runs refill the same instance.
		if (this.listModel == null) {
			this.listModel = new ClearCacheDialog();
		}
		final ClientFactory factory = frame.getDocument().getSource();
		final List list = new ArrayList();
		try {
			final List caches = LogCacheManager.getInstance().listSessions(factory.authManager);
			for (final CachedRepositoryAccess access : (List<CachedRepositoryAccess>) caches) {
				list.add(new RepositoryUrl(access));
			}
		} catch (IOException ex) {
			// A failed listing is reported through the frame's status sink and the log, and no
			// dialog is shown.
			ErrorReporter2.reportIOError(ex, sink, RepositoryListLoader.errorLog);
			return;
		}
		// Sorting happens before the match search, so findMatchingUrl returns the first match in
		// name order.
		Collections.sort(list, Named.NAME_ORDER);
		this.listModel.setCaches(list);
		final RepositoryUrl match = findMatchingUrl(list, frame.getDocument());
		if (match != null) {
			this.listModel.select(match);
		}
		// Nothing happens unless the dialog is accepted and a cache is then selected.
		if (!sink.accept(this.listModel)) {
			return;
		}
		final RepositoryUrl selected = this.listModel.getSelectedCache();
		if (selected == null) {
			return;
		}
		event.getContext().getLogContext().visit(new CheckoutHandler(selected.source, factory, sink));
	}

	/**
	 * Returns the first candidate with a known cache URL that is an ancestor of the working copy's
	 * root URL. It returns null without a working copy or on any SVN or I/O failure while reading
	 * URLs, and then no row is preselected.
	 */
	private static final RepositoryUrl findMatchingUrl(final List list, final ProjectContext project) {
		final WorkingCopyRoot workingCopy = project.getWorkingCopy();
		if (workingCopy == null) {
			return null;
		}
		try {
			final RepositoryLocation2 rootUrl = workingCopy.getUrl(RepoPath.ROOT);
			for (final RepositoryUrl candidate : (List<RepositoryUrl>) list) {
				final CachedRepositoryAccess access = candidate.source;
				final Iterator urlIterator = access.cache.getKnownUrls().iterator();
				while (urlIterator.hasNext()) {
					final SVNURL svnurl = (SVNURL) urlIterator.next();
					final RepositoryLocation2 activeUrl = RepositoryLocation2.fromUrl(svnurl);
					if (activeUrl.isAncestorOf(rootUrl)) {
						return candidate;
					}
				}
			}
			return null;
		} catch (SVNException ex) {
			return null;
		} catch (IOException ex) {
			return null;
		}
	}
	
	@Override
	public final void perform(final ActionEvent2 event) {
		this.loadEntries((ActionEvent3) event);
	}

	@Override
	public final boolean isEnabled(final ActionEvent2 event) {
		return alwaysAllowed();
	}
}
