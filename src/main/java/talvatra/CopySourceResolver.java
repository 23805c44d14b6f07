/*
 * Finds where the item at a selected repository location also exists in a layout's trunk, branch
 * and tag folders, and expresses those places as one common root plus paths relative to it.
 * resolve asks the layout to parse the selection, opens its own session at the repository root,
 * and gathers candidates through collectPathCopies for the trunk and collectChildCopies for the
 * branch and tag folders. A candidate must have the selection's node kind and, with the exceptions
 * noted at each check, a revision of at least maxRevision. fromPaths then folds the candidates
 * into the result.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNDirEntry;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.io.SVNRepository;

public final class CopySourceResolver {

    private static final MessageLog log = LogProvider.getLogger("talvatra.log.paths");
    
    /**
     * Null only when fromPaths receives an empty list; relativePaths then has length zero.
     */
    public final RepositoryLocation2 commonRoot;
    /**
     * Kept in the same order as the locations passed to fromPaths.
     */
    public final String[] relativePaths;

    public static CopySourceResolver resolve(SVNRepository repository, RepositoryLayout handler, RepositoryLocation2 selection, long maxRevision) throws SVNException {
        Assertions2.notNull(handler);

    // Phase 1: collect locations

        final RepositoryLocation2 root = RepositoryLocation2.fromUrl(repository.getRepositoryRoot(true));
        final String selectedPath = NodeUtils.stripPrefix(selection.path.relativize(root.path));
        final BranchLocation branch = handler.parseLocation(selection);
        // A selection the layout cannot place yields a result holding only the selection itself,
        // and no repository query is made.
        if (branch == null)
            return fromPaths(Collections.singletonList(selection));

        // A separate session at the repository root that reuses the caller's authentication, so
        // the checkPath calls below take root-relative paths; finally closes it even when a query
        // throws.
        final SVNRepository repositoryAccess = RepositoryUtil.createRepository(root, repository.getAuthenticationManager());
        try {
            // Revision -1 checks the latest revision; an SVNException from this call is not caught
            // and leaves resolve.
            final SVNNodeKind selectionType = repositoryAccess.checkPath(selectedPath, -1);

            final List paths = new ArrayList();
            {
                // The trunk gives at most one candidate, while branches and tags give one per
                // qualifying child folder, appended in that order.
                paths.addAll(collectPathCopies(repositoryAccess, root, handler.trunkUrl, branch.rootUrl, selectionType, maxRevision));
                paths.addAll(collectChildCopies(repositoryAccess, root, handler.branchesUrl, branch.rootUrl, selectionType, maxRevision));
                paths.addAll(collectChildCopies(repositoryAccess, root, handler.tagsUrl, branch.rootUrl, selectionType, maxRevision));
            }
            return fromPaths(paths);
        } finally {
            repositoryAccess.closeSession();
        }
    }

    /**
     * Accepts any list of RepositoryLocation2; elements are cast, so any other type throws
     * ClassCastException.
     */
    public static CopySourceResolver fromPaths(List locations) {
        if (locations.isEmpty())
            return new CopySourceResolver(null, new String[0]);
        // Phase 2: create relative selection
        RepositoryLocation2 root = null;
        for (Iterator iter = locations.iterator(); iter.hasNext();) {
            final RepositoryLocation2 location = (RepositoryLocation2) iter.next();
            // Folds commonAncestor pairwise: for locations A, B, C the root becomes
            // commonAncestor(C, commonAncestor(B, A)), and a single location is its own root.
            root = root == null ? location : RepositoryLocation2.commonAncestor(location, root);
        }
        Assertions2.notNull(root);
        final List relativePaths = new ArrayList();
        for (Iterator iter = locations.iterator(); iter.hasNext();) {
            final RepositoryLocation2 location = (RepositoryLocation2) iter.next();
            // Each path is relativized against the shared root and passed through
            // NodeUtils.stripPrefix, keeping the input order.
            relativePaths.add(NodeUtils.stripPrefix(location.path.relativize(root.path)));
        }
        return new CopySourceResolver(root, (String[]) relativePaths.toArray(new String[0]));
    }

    private CopySourceResolver(RepositoryLocation2 commonRoot, String[] relativePaths) {
        this.commonRoot = commonRoot;
        this.relativePaths = relativePaths;
    }

    /**
     * Returns a one-element list holding relative placed under global, or an empty list when that
     * location cannot be accessed, has the wrong kind, or is older than maxRevision.
     */
    private static List collectPathCopies(SVNRepository repositoryAccess, RepositoryLocation2 root, RepositoryLocation2 global, RepoPath relative, SVNNodeKind expectedType, long maxRevision) throws SVNException {
        final RepositoryLocation2 location = global.withPath(relative);
        final RepoPath locationPath = location.path.relativize(root.path);
        String relativePath = NodeUtils.stripPrefix(locationPath);
        // A failed access is logged and drops this candidate, so resolve continues.
        try {
            final SVNNodeKind nodeType = repositoryAccess.checkPath(relativePath, -1);
            if (nodeType != expectedType) {
                log.debug(global + " is not of type " + expectedType);
                return Collections.EMPTY_LIST;
            }
        } catch (SVNException e) {
            log.info("Could not access " + global);
            return Collections.EMPTY_LIST;
        }

        // A location whose relative path is root by isRoot2 is returned without the
        // committed-revision check.
        if (locationPath.isRoot2())
            return Collections.singletonList(location);

        // The properties are read from global, and the committed-rev entry property holds the
        // revision as text.
        final RepositoryPath2 collector = RepositoryPath2.open(repositoryAccess, global);
        final Map properties = new HashMap();
        final List entries = new ArrayList();
        collector.getDirectoryEntries(properties, entries);
        final String committedRevision = (String) properties.get("svn:entry:committed-rev");
        try {
            // Example with maxRevision 150: committed-rev "120" drops the candidate, while "150"
            // or "200" keeps it; a missing value or one that does not parse as a number also keeps
            // it.
            if (committedRevision != null && Long.parseLong(committedRevision) < maxRevision)
                return Collections.EMPTY_LIST;
        } catch (NumberFormatException e) {
            // ignore
        }
        return Collections.singletonList(location);
    }

    /**
     * Returns the locations of relative under each child folder of global that is revised at or
     * after maxRevision and has the expected kind there; the list is empty when global is not a
     * directory.
     */
    private static List collectChildCopies(SVNRepository repositoryAccess, RepositoryLocation2 root, RepositoryLocation2 global, RepoPath relative, SVNNodeKind expectedType, long maxRevision) throws SVNException {
    // Check whether there are any children in the branches/tags folder where the path was copied from
        final RepositoryPath2 collector = RepositoryPath2.open(repositoryAccess, global);
        if (!collector.isDirectory())
            return Collections.EMPTY_LIST;
        final Collection children = collector.getDirectoryEntries(null, new ArrayList());

        final List existingBranchesTags = new ArrayList();
        for (Iterator iter = children.iterator(); iter.hasNext();) {
            final SVNDirEntry entry = (SVNDirEntry) iter.next();
            // Example with maxRevision 100: a child folder at revision 99 is skipped and one at
            // 100 is examined; entries that are not folders are always skipped.
            if (entry.getKind() != SVNNodeKind.DIR || entry.getRevision() < maxRevision)
                continue;

            // The candidate is global, then the child's name, then the relative path.
            final RepositoryLocation2 location = global.withPath(NodeLocator.fromPath(entry.getName())).withPath(relative);
            String relativePath = NodeUtils.stripPrefix(location.path.relativize(root.path));
            try {
                final SVNNodeKind nodeType = repositoryAccess.checkPath(relativePath, -1);
                if (nodeType == expectedType)
                    existingBranchesTags.add(location);
                else
                    log.debug(location + " is not of type " + expectedType);
            } catch (SVNException e) {
                log.info("Could not access " + location);
            }
        }
        return existingBranchesTags;
    }
}
