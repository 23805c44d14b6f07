/*
 * Orders SVN log entry paths by their path strings with SVNKit's path comparator; both arguments
 * must be SVNLogEntryPath, otherwise the casts throw a ClassCastException.
 */
package talvatra;

import java.util.Comparator;

import org.tmatesoft.svn.core.SVNLogEntryPath;
import org.tmatesoft.svn.core.internal.util.SVNPathUtil;

public final class LogPathComparator implements Comparator
{
    public final int compare(Object a, Object b)
    {
        SVNLogEntryPath pathA = (SVNLogEntryPath)a;
        SVNLogEntryPath pathB = (SVNLogEntryPath)b;

        return SVNPathUtil.PATH_COMPARATOR.compare(pathA.getPath(), pathB.getPath());
    }
}
