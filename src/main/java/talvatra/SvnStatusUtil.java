package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.internal.wc.SVNFileUtil;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * Status helpers for single paths and for unversioned trees that the status client does not
 * walk.
 */
public final class SvnStatusUtil {
    public static final String ADMIN_DIR_NAME = SVNFileUtil.getAdminDirectoryName();
    public static final String ENTRIES_PATH = ADMIN_DIR_NAME + "/entries";

    /**
     * The local status of the path alone, or null when the status client cannot give one.
     */
    public static SVNStatus getStatus(WorkingCopyRoot root, ClientFactory factory, RepositoryPath path) {
        try {
            return factory.createStatusClient(null).doStatus(root.toFile(path), false);
        } catch (SVNException e) {
            return null;
        }
    }

    /**
     * A directory is unversioned when it has no administrative directory.
     */
    public static boolean isUnversioned(WorkingCopyRoot root, RepoPath dir) {
        return !new File(root.toFile(dir), ADMIN_DIR_NAME).isDirectory();
    }

    public static SVNStatus createStatus(File file, SVNStatusType type) {
        SVNStatus status = new SVNStatus();
        status.setFile(file);
        status.setKind(file.isDirectory() ? SVNNodeKind.DIR : file.isFile() ? SVNNodeKind.FILE : SVNNodeKind.NONE);
        status.setContentsStatus(type);
        status.setNodeStatus(type);
        status.setPropertiesStatus(SVNStatusType.STATUS_NONE);
        return status;
    }

    /**
     * Reports the directory and everything below it as unversioned; the children of
     * subdirectories only when recursive. Administrative directories are left out.
     */
    public static void reportUnversioned(WorkingCopyRoot root, RepoPath dir, StatusCollector2 collector,
                                         ClientFactory factory, boolean recursive) {
        File file = root.toFile(dir);
        collector.handleStatus(createStatus(file, SVNStatusType.STATUS_UNVERSIONED));
        File[] children = file.listFiles();
        if (children == null) {
            return;
        }
        for (int i = 0; i < children.length; i++) {
            File child = children[i];
            if (child.getName().equals(ADMIN_DIR_NAME)) {
                continue;
            }
            if (child.isDirectory() && recursive) {
                reportUnversioned(root, RepoPath.resolvePath(dir, child.getName()), collector, factory, true);
            } else {
                collector.handleStatus(createStatus(child, SVNStatusType.STATUS_UNVERSIONED));
            }
        }
    }

    /**
     * The topmost directory above the path that still belongs to the same working copy: the walk
     * stops below an unversioned parent and at a switched directory.
     */
    public static RepoPath findWorkingRoot(WorkingCopyRoot root, ClientFactory factory, RepositoryPath path) {
        RepoPath dir = path instanceof RepoPath ? (RepoPath) path : path.getParent();
        while (dir.getParent() != null) {
            SVNStatus status = getStatus(root, factory, dir);
            if (status != null && status.isSwitched()) {
                return dir;
            }
            SVNStatus parent = getStatus(root, factory, dir.getParent());
            if (parent == null || parent.getContentsStatus() == SVNStatusType.STATUS_UNVERSIONED) {
                return dir;
            }
            dir = dir.getParent();
        }
        return dir;
    }
}
