/*
 * An immutable repository location split into protocol, user info, host, optional port and a
 * RepoPath, with its URL built once at construction. The string and SVNURL factories all pass
 * through create, which validates the path and rejects the file protocol. Further locations are
 * derived as parents, resolved child paths or common ancestors, and equality compares all five
 * parts.
 */
package talvatra;

import java.util.Arrays;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

/**
 * RepositoryLocation2 specifies the URL of an SVN-repository.
 */
public final class RepositoryLocation2 {
    public static RepositoryLocation2 fromDecodedUrl(String fullUrl) throws SVNException {
        return fromUrl(SVNURL.parseURIDecoded(fullUrl));
    }

    public static RepositoryLocation2 fromEncodedUrl(String fullUrl) throws SVNException {
        return fromUrl(SVNURL.parseURIEncoded(fullUrl));
    }

    public static RepositoryLocation2 fromUrl(SVNURL url) throws SVNException {
        // The port is kept only when the URL states one explicitly, otherwise null, so a default
        // port and an explicit one make unequal locations.
        return create(url.getProtocol(), url.getUserInfo(), url.getHost(), url.hasPort() ? new Integer(url.getPort())
                : null, url.getPath());
    }

    public static RepositoryLocation2 commonAncestor(RepositoryLocation2 location1, RepositoryLocation2 location2) {
        // Locations that differ in protocol, host or port have no common ancestor; user info is
        // not compared, and the result takes location1's.
        if (!location1.protocol.equals(location2.protocol)
                || !location1.host.equals(location2.host)
                || !Comparisons.equalsNullSafe(location1.port, location2.port)) {
            return null;
        }

        RepositoryPath commonPath
                = PathUtils.commonPath(Arrays.asList(new RepoPath[] {location1.path, location2.path}));
        try {
            return create(location1.protocol, location1.userInfo, location1.host, location1.port, commonPath.path);
        } catch (SVNException ex) {
            throw new AppRuntimeException(ex);
        }
    }

    public static RepositoryLocation2 create(String protocol, String userInfo, String host, Integer port, String path)
            throws SVNException {
        if (!RepositoryPath.isValidPath(path)) {
            throw new SVNException(SVNErrorMessage.create(SVNErrorCode.UNKNOWN, "Malformed URL-path '" + path
                    + "'."));
        }

        // A port of -1 tells SVNURL that none is given. Building the SVNURL normalizes protocol,
        // host and user info, whose forms replace the arguments, while port and path are kept from
        // the arguments.
        SVNURL url = SVNURL.create(protocol, userInfo, host, port == null ? -1 : port.intValue(), path, false);

        protocol = url.getProtocol();
        host = url.getHost();
        userInfo = url.getUserInfo();

        // Only non-file protocols yield a location; file URLs throw RepositoryOperationException.
        if (protocol.equals("file")) {
            throw new RepositoryOperationException("'file:///'-protocol is currently not supported.");
        } else {
            RepoPath normalizedPath = RepoPath.fromPath(path);
            return new RepositoryLocation2(protocol, userInfo, host, port, normalizedPath);
        }
    }

    public final String protocol;
    public final String userInfo;
    public final String host;
    public final Integer port;

    public final RepoPath path;

    private final SVNURL url;

    private RepositoryLocation2(String protocol, String userInfo, String host, Integer port, RepoPath path) {
        this.protocol = protocol;
        this.userInfo = userInfo;
        this.host = host;
        this.port = port;
        this.path = path;

        // Cached for toString and the string forms; toUrl instead builds a new SVNURL on each
        // call.
        this.url = buildUrl(this.protocol, this.userInfo, this.host, this.port, this.path);
    }

    public final int hashCode() {
        // Uses only host and path, both compared by equals, so equal locations hash alike.
        return this.host.hashCode() ^ this.path.hashCode();
    }

    public final boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        } else {
            RepositoryLocation2 other = (RepositoryLocation2) o;
            return this.protocol.equals(other.protocol)
                    && Comparisons.equalsNullSafe(this.userInfo, other.userInfo)
                    && this.host.equals(other.host)
                    && Comparisons.equalsNullSafe(this.port, other.port)
                    && this.path.equals(other.path);
        }
    }

    public final String toString() {
        return this.url.toString();
    }

    public final SVNURL toUrl() {
        return buildUrl(this.protocol, this.userInfo, this.host, this.port, this.path);
    }

    public final String toDecodedString() {
        return this.url.toDecodedString();
    }

    public final String toEncodedString() {
        return this.url.toString();
    }

    public final RepositoryLocation2 getParent() {
        // Null at the root; otherwise the same server with the parent path.
        return (!this.path.isRoot2() ? new RepositoryLocation2(this.protocol, this.userInfo, this.host, this.port,
                this.path.getParent()) : null);
    }

    public final RepositoryLocation2 withPath(RepositoryPath path) {
        Assertions2.notNull(path);

        // The given path is resolved against this location's path.
        return new RepositoryLocation2(this.protocol, this.userInfo, this.host, this.port,
                RepoPath.resolvePath(this.path, path.path));
    }

    public final boolean isAncestorOf(RepositoryLocation2 other) {
        // A location on another protocol, user info, host or port never qualifies; otherwise both
        // paths are made absolute from the root, and the answer is whether relativize between them
        // yields non-null.
        if (this.protocol.equals(other.protocol)
                && Comparisons.equalsNullSafe(this.userInfo, other.userInfo)
                && this.host.equals(other.host)
                && Comparisons.equalsNullSafe(this.port, other.port)) {
            RepoPath absoluteBasePath = RepoPath.resolveAgainst(RepoPath.ROOT, other.path);
            RepoPath absoluteOtherPath = RepoPath.resolveAgainst(RepoPath.ROOT, this.path);
            return (absoluteBasePath.relativize(absoluteOtherPath) != null);
        } else {
            return false;
        }
    }

    // ----- Static Helpers

    private static SVNURL buildUrl(String protocol, String userInfo, String host, Integer port, RepoPath path) {
        // Normalizes the path to one leading and no trailing slash: "trunk/" becomes "/trunk", so
        // with user info "u", host "h" and port 8080 the text is the protocol followed by
        // "://u@h:8080/trunk".
        String decodedPath = path.path;
        if (decodedPath.endsWith("/")) {
            decodedPath = decodedPath.substring(0, decodedPath.length() - 1);
        }
        if (!decodedPath.startsWith("/")) {
            decodedPath = "/" + decodedPath;
        }

        String usePrefix = (userInfo != null ? userInfo + "@" : "");
        String portSuffix = (port != null ? ":" + port.intValue() : "");

        try {
            return SVNURL.parseURIDecoded(protocol + "://" + usePrefix + host + portSuffix + decodedPath);
        } catch (SVNException ex) {
            // A parse failure surfaces as an unchecked AppRuntimeException.
            throw new AppRuntimeException();
        }
    }
}
