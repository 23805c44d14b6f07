/*
 * Produces a path string from a ClientFactory and may fail with SVNException.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public interface PathResolver {

    String resolve(ClientFactory clientFactory) throws SVNException;
}
