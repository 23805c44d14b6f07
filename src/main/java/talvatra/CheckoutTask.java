/*
 * Runs a Subversion checkout of one repository path into a local directory as a background
 * repository task. execute resolves the full URL and feeds one composite event handler to both a
 * cancellable progress handler and a handler that writes per-item output to a result view. On
 * success it can register the working-copy settings as a project and apply them to the host frame
 * on the Swing event thread. The result view is completed on both the success and the failure
 * path.
 */
package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNEventHandler;
import org.tmatesoft.svn.core.wc.SVNUpdateClient;

public final class CheckoutTask extends RepositoryTask {
  private final RepositoryLocation2 source;
  private final Long revision;
  private final RepoPath sourceLocation;
  private final File targetDirectory;
  private final HostFrame context2;
  private final WorkingCopySettings profile;
  private final boolean openAfterCheckout;
  private final boolean verbose;
  private final boolean recurse;

  public CheckoutTask(RepositoryLocation2 source, RepoPath sourceLocation, Long revision, File targetDirectory, boolean recurse, HostFrame context, WorkingCopySettings profile, boolean openAfterCheckout, boolean verbose) {
    super(ProjectDefaults.getInstance().createContext(context.getSession(), context.getUiHandler()), context.getUiHandler());
    Assertions2.notNull(source);
    Assertions2.notNull(sourceLocation);
    Assertions2.notNull(targetDirectory);
    Assertions2.notNull(context);
    this.source = source;
    this.sourceLocation = sourceLocation;
    this.revision = revision;
    this.targetDirectory = targetDirectory;
    this.recurse = recurse;
    this.context2 = context;
    this.profile = profile;
    this.openAfterCheckout = openAfterCheckout;
    this.verbose = verbose;
  }

  public final void execute(ClientFactory clientFactory, ProgressListener2 listener, CancelToken cancellation) throws SVNException {
    RepositoryLocation2 targetUrl = source.withPath(sourceLocation);
    listener.setMessage(CheckoutStrings.getCheckingOutMessage(DefaultLabelSource.INSTANCE.format(targetUrl)));
    listener.setProgress(Double.NaN);
    ResultSink resultSink = context2.resolveView(ChangeNotifier.createDefault("Check Out"));
    // These defaults are what the result view shows if doCheckout throws.
    String output = "Interrupted";
    boolean success = false;
    try {
      BackgroundTask.LOG.info("Checkout '" + targetUrl + "' (" + revision + ") to " + targetDirectory);
      CancellableEventHandler progressHandler = new CancellableEventHandler(listener);
      SvnEventHandler2 outputHandler = new SvnEventHandler2(resultSink, new WorkingCopyRoot(targetDirectory));
      CompositeEventHandler eventHandler = new CompositeEventHandler(new ISVNEventHandler[]{progressHandler, outputHandler});
      // Registered so the cancel token can act on the progress handler while the checkout runs.
      cancellation.register(progressHandler);

      SVNUpdateClient updateClient = clientFactory.createUpdateClient(eventHandler);
      // SVNKit's doCheckout takes a peg revision and an operative revision. Both come from the
      // same requested revision, and the returned value is the revision actually checked out.
      long checkedOutRevision = updateClient.doCheckout(targetUrl.toUrl(), this.targetDirectory, toRevision(this.revision), toRevision(this.revision), this.recurse);
      output = "Checked out revision " + checkedOutRevision;
      success = true;
      if (this.openAfterCheckout) {
        ProjectRegistry.getInstance().addProject(this.profile);

        // The project registry is updated on this worker thread, while the frame's options are set
        // on the event thread.
        SwingUtils.runOnEdt(new Runnable() {
          public final void run() {
            getContext(CheckoutTask.this).setOptions(getProfile(CheckoutTask.this));
          }
        });
      }
    } catch (Throwable e) {
      // If something fails after doCheckout, such as adding the project, output already names the
      // revision and success is true.
      resultSink.complete(output, success);
      throw e;
    }

    resultSink.complete(output, true);
  }

  public static WorkingCopySettings getProfile(CheckoutTask task) {
    return task.profile;
  }

  public static HostFrame getContext(CheckoutTask task) {
    return task.context2;
  }
}
