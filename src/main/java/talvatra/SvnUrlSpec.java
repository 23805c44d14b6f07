package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Credentials whose location is built with the "svn" scheme from user info, host, port and path.
 */
public final class SvnUrlSpec extends Credentials
{
    public SvnUrlSpec(PasswordStore passwordStore)
    {
        super(passwordStore);
    }

    public SvnUrlSpec(PasswordStore passwordStore, String host, String path, Integer port, String userInfo)
    {
        super(passwordStore, host, path, port, userInfo);
    }

    public final RepositoryLocation2 getLocation() throws SVNException
    {
        return RepositoryLocation2.create("svn", userInfo, host, port, path);
    }
}
