/*
 * Shows the log for a path from a change request. perform2 resolves the path's URL and its
 * working-root URL. It returns silently if the path has no URL, and otherwise looks up the
 * project's repository layout. The end revision follows from the request's action type, and a
 * LogCommand2 is run in the project's log context with a callback chosen by the kind of path.
 * SVNExceptions during URL lookup are rethrown unchecked as AppRuntimeException.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;

public final class RevisionRangeCommand extends BaseAction
{

    private final CommandContext2 context;
    private final RequestContext request;
    private final long revision;
    private final long limit;

    public RevisionRangeCommand(CommandContext2 context, RequestContext request, long limit, long revision)
    {
        // Construction requires a license with dates, and a non-null request.
        Assertions2.isTrue(License.getCurrent().hasLicenseDates());
        Assertions2.notNull(request);

        this.context = context;
        this.request = request;
        this.limit = limit;
        this.revision = revision;

        setName(CommandLabels2.getShowLogLabel());
        setDescription(CommandLabels2.getShowLogName());
    }

    public final void perform2() {
        ProjectContext projectContext = this.context.getFileSystem();
        HostFrame frame = this.context.context;
        Host viewConfig = this.context.info;
        ClientFactory client = projectContext.getClientFactory();
        ResolverUrlFormatter formatter = new ResolverUrlFormatter(projectContext);
        StatusSink sink = projectContext.getSettings();
        RepositoryPath resolver = this.request.resolver;
        WorkingCopyRoot workingCopy = projectContext.getWorkingCopy();
        RepositoryLocation2 fileUrl;
        RepositoryLocation2 parentUrl;
        try {
            fileUrl = workingCopy.findUrl(resolver);
            parentUrl = workingCopy.getUrl(SvnStatusUtil.findWorkingRoot(workingCopy, client, resolver));
        }
        catch (SVNException ex) {
            throw new AppRuntimeException(ex);
        }
        if (fileUrl == null) {
            return;
        }
        RepositoryLayout2 layoutLocation = projectContext.lookupLayout(fileUrl);
        // When the project has no layout for this URL, a null layout is passed on to the log
        // options.
        RepositoryLayout layout = layoutLocation != null ? RepositoryLayout.create(layoutLocation) : null;
        Long endRevision = getEndRevision();
        // The provider gets the smaller of limit and revision. With limit 100 and revision 250, it
        // gets 100.
        NodeSnapshot options = new NodeSnapshot(new StaticAuthenticationProvider(Math.min(this.limit, this.revision)), false, false, layout, null, CacheMode.UPDATING_ENABLED, true, false);
        // A RepoPath resolver opens a diff window. Any other resolver is cast to NodeLocator and
        // throws ClassCastException if it is not one.
        OperationCallback callback = resolver instanceof RepoPath
                ? new DiffWindowFactory(client, projectContext, (RepoPath) resolver, frame, viewConfig, formatter)
                : new HistoryWindowOpener(client, projectContext, (NodeLocator) resolver, frame, viewConfig, formatter);
        LogCommand2 command = new LogCommand2(fileUrl, fileUrl, parentUrl, endRevision, options, callback, client, sink);
        projectContext.getLogContext().visit(command);
    }

    private Long getEndRevision()
    {
        ActionType target = this.request.target;
        // For deleted targets the end revision is one past the request's revision. For modified or
        // replaced targets there is no end revision. Everything else uses the revision itself.
        // With revision 42: COMMIT_DELETED gives 43, UPDATE_MODIFIED gives null, and any other
        // type gives 42.
        return target != ActionType.COMMIT_DELETED && target != ActionType.UPDATE_DELETE
                ? (target != ActionType.COMMIT_MODIFIED && target != ActionType.COMMIT_REPLACED && target != ActionType.UPDATE_MODIFIED
                    ? new Long(this.revision) : null)
                : new Long(this.revision + 1);
    }

}
