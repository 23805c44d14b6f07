package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Credentials whose location is built with the "svn" scheme from host, path, port and path2.
 */
public final class SvnUrlSpec extends Credentials
{
    public SvnUrlSpec(PasswordStore passwordStore)
    {
        super(passwordStore);
    }

    public SvnUrlSpec(PasswordStore passwordStore, String host, String path, Integer port, String path2)
    {
        super(passwordStore, host, path, port, path2);
    }

    public final RepositoryLocation getLocation() throws SVNException
    {
        return RepositoryLocation.create("svn", host, path, port, path2);
    }
}
