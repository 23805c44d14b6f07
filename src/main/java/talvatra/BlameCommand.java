/*
 * Annotates one repository file with the revision, author and date of each of its lines and shows
 * the result in a new frame. The constructor takes its status sink from the view window's frame,
 * and execute only delegates to annotate. annotate first authenticates through the annotation
 * source and asserts that the returned latest revision is not newer than the repository's. It then
 * runs the log client's annotate with a handler that collects one RevisionInfo per line, and
 * finally either adds an empty-file message to the frame's context or opens a
 * RepositoryBrowserFrame loaded with the collected lines.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNAnnotateHandler;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNLogClient;
import org.tmatesoft.svn.core.wc.SVNRevision;

public final class BlameCommand extends RepositoryTask
{
    /**
     * Revision to annotate; null selects HEAD as the start of the range.
     */
    private final Long revision;
    private final UrlFormatter lineSource;
    private final AuthenticationProvider annotationSource;
    private final ISVNEventHandler eventHandler;
    private final ViewWindow viewWindow;
    private final RepositoryLocation2 repositoryUrl;
    private final String targetPath;

    public BlameCommand(RepositoryLocation2 repositoryUrl, Long revision, UrlFormatter lineSource,
        AuthenticationProvider annotationSource, ClientFactory factory, ISVNEventHandler eventHandler,
        ViewWindow viewWindow, String targetPath)
    {
        // The view window's target is cast to BaseFrame, so a window whose target is not such a
        // frame fails here with a ClassCastException.
        super(factory, ((BaseFrame)viewWindow.getTarget()).context);
        this.revision = revision;
        this.lineSource = lineSource;
        this.annotationSource = annotationSource;
        this.eventHandler = eventHandler;
        this.viewWindow = viewWindow;
        this.repositoryUrl = repositoryUrl;
        this.targetPath = targetPath;
    }

    public final void execute(ClientFactory factory, ProgressListener2 progress, CancelToken cancel) throws SVNException
    {
        annotate(factory);
    }

    public final void annotate(ClientFactory factory) throws SVNException
    {
        LogResult result;

        result = annotationSource.authenticate(repositoryUrl, new CachedRepositoryAccess(null,
            factory.authManager), factory.authManager);
        // The assertion fails when the authenticated result reports a latest revision newer than
        // the one the repository itself reports.
        Assertions2.isTrue(result.latestRevision.getNumber() <= RepositoryUtil.getLatestRevision(
            repositoryUrl, factory.authManager));
        LogResult defaultResult = LogResult.EMPTY;

        // Filled by the annotate handler in callback order; its size at each call gives the line's
        // index, so the first line gets 0, the second 1, and so on.
        final List infos = new ArrayList();

        SVNLogClient client;
        
        client = factory.createLogClient(eventHandler);
        
        // With a revision, start and end are both that revision, e.g. 42 gives the range 42..42;
        // without one, start is HEAD and end is the latest revision of the empty log result.
        SVNRevision startRevision = revision != null ? SVNRevision.create(revision.longValue()) : SVNRevision.HEAD;
        SVNRevision endRevision = revision != null ? SVNRevision.create(revision.longValue())
            : defaultResult.latestRevision;

        ISVNAnnotateHandler annotateHandler = new ISVNAnnotateHandler()
        {
            public final void handleLine(Date date, long revisionNumber, String author, String line)
            {
                Revision rev = new Revision(revisionNumber);
                String formatted = null;
                // A line may arrive without a date; its formatted text then stays null, but a
                // RevisionInfo is still recorded.
                if (date != null)
                {
                    formatted = AppSettings.getInstance().getDateFormat().getDateFormat().format(date);
                }

                RevisionInfo info = new RevisionInfo(rev, author, date, formatted, line, infos.size());

                infos.add(info);
            }

            // The merge-aware callback drops all merge details and the line number, and records
            // the line exactly as the plain callback does.
            public final void handleLine(Date date, long revisionNumber, String author, String line, Date mergedDate,
                long mergedRevision, String mergedAuthor, String mergedPath, int lineNumber)
            {
                handleLine(date, revisionNumber, author, line);
            }

            public final boolean handleRevision(Date date, long revisionNumber, String author, java.io.File contents)
            {
                // Returns false for every revision and never reads the contents file.
                return false;
            }

            public final void handleEOF()
            {
            }
        };

        client.doAnnotate(repositoryUrl.toUrl(), startRevision, result.latestRevision, endRevision,
                annotateHandler, targetPath);

        // When no lines were collected, only a message goes to the frame's context and no window
        // opens.
        if (infos.isEmpty())
        {
            ((BaseFrame)viewWindow.getTarget()).context.addEntry(AnnotateTexts.getEmptyFileMessage(), AnnotateTexts.getActionLabel());
            return;
        }

        RepositoryBrowserFrame frame;

        frame = new RepositoryBrowserFrame(viewWindow, ErrorReporter.getInstance(), WindowManager.getInstance());
        frame.loadDocument(infos, AnnotateTexts.getTitleFor(lineSource.format(repositoryUrl)));
        frame.setLayoutHint(AppSettings.getInstance().getWindowBounds().getAnnotateWindowBounds());
        frame.setVisible(true);
    }
}
