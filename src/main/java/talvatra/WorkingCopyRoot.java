package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNInfo;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * The root directory of a working copy. It maps repository-style paths ("/" is the root itself)
 * to files below it and back.
 */
public final class WorkingCopyRoot {
    public final File root;

    public WorkingCopyRoot(File root) {
        Assertions2.notNull(root);
        this.root = root.getAbsoluteFile();
    }

    public final File toFile(RepositoryPath path) {
        if (path.path.equals("/")) {
            return root;
        }
        return new File(root, path.path.substring(1).replace('/', File.separatorChar));
    }

    /**
     * Directories give a RepoPath, files a NodeLocator; an unknown kind is decided on disk. A
     * file outside the root gives null.
     */
    public final RepositoryPath getPath(File file, SVNNodeKind kind) {
        String base = root.getPath();
        String name = file.getAbsoluteFile().getPath();
        String relative;
        if (name.equals(base)) {
            relative = "/";
        } else if (name.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
            relative = name.substring(base.length()).replace(File.separatorChar, '/');
            if (!relative.startsWith("/")) {
                relative = "/" + relative;
            }
        } else {
            return null;
        }
        boolean dir = kind == SVNNodeKind.DIR
                || ((kind == null || kind == SVNNodeKind.NONE || kind == SVNNodeKind.UNKNOWN) && file.isDirectory());
        if (dir || relative.equals("/")) {
            return RepoPath.fromPath(relative);
        }
        return NodeLocator.fromPath(relative);
    }

    /**
     * The path an event is about, or null when it names no file below the root.
     */
    public final RepositoryPath pathOf(SVNEvent event) {
        File file = event.getFile();
        if (file == null) {
            return null;
        }
        return getPath(file, event.getNodeKind());
    }

    /**
     * The URL of the repository's root.
     */
    public final RepositoryLocation2 getRepositoryRoot() throws SVNException {
        return RepositoryLocation2.fromUrl(new SVNWCClient((org.tmatesoft.svn.core.auth.ISVNAuthenticationManager) null, null)
                .doInfo(root, SVNRevision.UNDEFINED).getRepositoryRootURL());
    }

    /**
     * The repository URL of a versioned path; fails for an unversioned one.
     */
    public final RepositoryLocation2 getUrl(RepositoryPath path) throws SVNException {
        SVNInfo info = new SVNWCClient((org.tmatesoft.svn.core.auth.ISVNAuthenticationManager) null, null)
                .doInfo(toFile(path), SVNRevision.UNDEFINED);
        SVNURL url = info.getURL();
        return url != null ? RepositoryLocation2.fromUrl(url) : null;
    }

    /**
     * Like getUrl, but null when the path has no URL.
     */
    public final RepositoryLocation2 findUrl(RepositoryPath path) throws SVNException {
        try {
            return getUrl(path);
        } catch (SVNException e) {
            return null;
        }
    }
}
