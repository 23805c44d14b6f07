package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Operation executed on a working copy.
 */
public interface Operation {
	/**
	 * Implementations signal failure by throwing either exception.
	 */
	void run3(WorkingCopyRoot root, ClientFactory clientFactory, ProgressListener2 progress, CancelToken cancelToken) throws SVNException, OperationException
			;
}
