/*
 * Links a working copy to its configured repository profile. It matches the working copy root URL
 * against the known profiles, and it relates the root URL to a profile's path through relativize.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class RepositoryLookup {

	private static final MessageLog log = LogProvider.getLogger("talvatra.repository.profile");

	public static RepoPath resolveNode(WorkingCopyRoot resolver, Editable2 repoProfile)
		throws SVNException {
		final RepoPath workingCopyLocation = resolver.getUrl(RepoPath.ROOT).path;
		final RepoPath profileLocation = RepoPath.fromPath(repoProfile.path);
		return workingCopyLocation.relativize(profileLocation);
	}
	
	public static Editable2 lookupProfile(FileStatusInfo projectContext) {
		try {
			// An SVNException while reading the working copy is logged as a warning and gives
			// null. The result is the same as for a working copy with no root URL or no matching
			// profile.
			WorkingCopyRoot root = new WorkingCopyRoot(projectContext.file);
			final RepositoryLocation2 url = root.findUrl(RepoPath.ROOT);
			if (url == null)
				return null;
			final RepositoryProfiles repoManager = RepositoryProfiles.getInstance();
			return repoManager.findByUrl(url);
		} catch (SVNException e) {
			log.warn(e, e);
		}
		return null;
	}
	
}
