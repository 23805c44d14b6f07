/*
 * Receives progress as a count and a ratio, and may throw SVNCancelException to abort.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;

public interface ProgressListener {
    void onProgress(long count, double ratio) throws SVNCancelException;
}
