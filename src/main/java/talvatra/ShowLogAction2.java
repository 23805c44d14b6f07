package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Shows the log of the whole project: the log options, then the changes window of the working
 * copy's root directory.
 */
public final class ShowLogAction2 extends BaseCommand2 {

  public ShowLogAction2() {
    setName(UiStrings.appendEllipsis("Show Project Log"));
    setDescription("Show the log of the project's root directory.");
  }

  public final void perform(ActionEvent2 event) {
    HostFrame frame = ((ActionEvent3) event).frame;
    ProjectContext context = frame.getDocument();
    ContextOwner owner = new ContextOwner();
    owner.workingCopy = frame.getOptions();
    ContextProvider host = new ContextProvider(owner);
    TabbedSettingsPanel options = new TabbedSettingsPanel(host.getSelection(), context, context, context.getLogContext(), true);
    try {
      options.setHandler(context.getWorkingCopy().getUrl(RepoPath.ROOT));
    } catch (SVNException e) {
      throw new AppRuntimeException(e);
    }
    // A cancelled dialog starts nothing.
    if (!context.getDialogHost().accept(options)) {
      return;
    }
    DiffWindowFactory window = new DiffWindowFactory(context.getClientFactory(), context, RepoPath.ROOT, frame, host,
        new ResolverUrlFormatter(context));
    OperationTask.start(context, new MergeExecutor(RepoPath.ROOT, options.createState(), window, context.getDialogHost()),
        ChangeNotifier.createDefault("Log Directory"));
  }

  /**
   * Enabled while a project is open.
   */
  public final boolean isEnabled(ActionEvent2 event) {
    return ((ActionEvent3) event).frame.getOptions() != null;
  }
}
