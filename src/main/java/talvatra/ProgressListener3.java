/*
 * Callback for each SVNKit event with a progress value; may throw SVNException.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNEvent;

public interface ProgressListener3 {
  
    public void onProgress(SVNEvent event, double progress) throws SVNException;
}
