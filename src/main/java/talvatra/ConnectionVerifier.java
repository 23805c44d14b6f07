/*
 * Checks, as a repository task, that a location can be reached. It opens a session and tests the
 * connection, then either rewrites the location's path to the repository root's path or requires
 * the location to be an existing directory. The session is closed in every case, and onVerified is
 * handed to SwingUtils.runOnEdt only when nothing threw.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepository;

public final class ConnectionVerifier
	extends RepositoryTask
{
	private static final MessageLog log3 = LogProvider.getLogger("talvatra.repository");

	private final Runnable onVerified;
	private final boolean fetchRootUrl;
	private final Editable2 location;


	public ConnectionVerifier(Editable2 location, ClientFactory repositoryAccess, StatusSink errorCallback, Runnable onVerified, boolean fetchRootUrl)
	{
		super(repositoryAccess, errorCallback);

		this.location = location;
		this.onVerified = onVerified;
		this.fetchRootUrl = fetchRootUrl;
	}

	public void execute(ClientFactory repositoryAccess, ProgressListener2 progressSink, CancelToken cancelToken)
		throws SVNException
	{
		log3.debug("Verifying connection to " + this.location.buildLocation().toEncodedString());

		progressSink.accept(RepositoryProfileStrings.getVerifyingMessage());

		SVNRepository repository = RepositoryUtil.createRepository(this.location.buildLocation(), repositoryAccess.authManager);

		try {
			repository.testConnection();

			if (this.fetchRootUrl) {
				SVNURL rootUrl = repository.getRepositoryRoot(true);
				RepositoryLocation2 connectionLocation = RepositoryLocation2.fromUrl(rootUrl);

				// This mutates the Editable2 passed in, so the caller's settings now hold the root
				// path.
				this.location.path = connectionLocation.path.path;
			}
			else {
				RepositoryPath2 repositoryPath = RepositoryPath2.open(repository, this.location.buildLocation());

				if (!repositoryPath.isDirectory()) {
					throw new RepositoryOperationException(this.location.getDisplayName() + " does not exist.");
				}
			}
		}
		finally {
			repository.closeSession();
		}

		SwingUtils.runOnEdt(this.onVerified);
	}
}
