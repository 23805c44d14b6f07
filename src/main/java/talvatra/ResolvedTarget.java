/*
 * Pairs a repository profile with the repository path of a command target. create finds the
 * profile for the project's context and relates the working copy root to it. It then resolves the
 * item's path under that location, using NodeLocator for directories and RepoPath.resolvePath for
 * files.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class ResolvedTarget {

	public final Editable2 repoInfo;
	public final RepositoryPath target;

	public static boolean equalTargets(ResolvedTarget left, ResolvedTarget right) {
		// Profiles are compared by identity and targets with equals. A null on either side means
		// not equal, even when both are null.
		if (left == null || right == null)
			return false;
		else
			return left.repoInfo == right.repoInfo && left.target.equals(right.target);
	}

	public static ResolvedTarget create(ProjectContext projectContext, CommandTarget item)
		throws SVNException {
		// Returns null for a null item or when no profile matches the project.
		if (item == null)
			return null;

		final Editable2 repoInfo = RepositoryLookup.lookupProfile(projectContext.getContext());
		if (repoInfo == null)
			return null;
		final RepoPath workingCopyLocation = RepositoryLookup.resolveNode(projectContext.getWorkingCopy(), repoInfo);

		if (item.isDir())
			return new ResolvedTarget(repoInfo, NodeLocator.locate(workingCopyLocation, item.path.path));
		else {
			final RepoPath relativePath = RepoPath.resolvePath(workingCopyLocation, item.path.path);
			return new ResolvedTarget(repoInfo, relativePath);
		}
	}

	private ResolvedTarget(Editable2 repoInfo, RepositoryPath targetUrl) {
		this.repoInfo = repoInfo;
		this.target = targetUrl;
	}

}
