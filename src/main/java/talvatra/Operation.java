package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Operation executed on a working copy.
 */
public interface Operation {
	/**
	 * Implementations signal failure by throwing either exception.
	 */
	void run3(OperationContext context, WorkingCopy workingCopy, ProgressListener2 progress, EventConsumer events) throws SVNException, OperationException
			;
}
