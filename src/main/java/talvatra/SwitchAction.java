/*
 * Switches a single working-copy node to another repository URL. dispatchValue first asks the
 * state checker whether an update is allowed. It then requires the node's URL to be a path within
 * the project's trunk, tags and branches layout, and shows a wrapped explanation through the
 * status sink if it is not. After the user accepts the switch dialog, a SwitchTask is built from
 * the dialog's target URL and ancestry flag and started with a "Switch" prompt. The action is
 * enabled for selections accepted by canApplyThirdGroup, or for a single incomplete node. Dispatch
 * for a list of paths always throws.
 */
package talvatra;

/**
 * The switch command.
 */
public final class SwitchAction extends SelectionHandler
{

  private final static MessageLog LOG = LogProvider.getLogger("talvatra.command.switch");

  private final HostFrame frame;
  private final ProjectStateChecker stateChecker;

  public SwitchAction(HostFrame frame, ProjectStateChecker stateChecker)
  {
    Assertions2.notNull(frame);
    Assertions2.notNull(stateChecker);

    this.frame = frame;
    this.stateChecker = stateChecker;

    setName(SwitchLabels.getSwitchMenuText());
    setIcon(Icons.getUpdateIcon());
    setDescription(SwitchLabels.getSwitchDescription());
  }

  public final boolean matchItem(SelectionState2 paths, SelectionState selectionState)
  {
    return selectionState.canApplyThirdGroup(true) || selectionState.isSingleWithin(FileStatus.incomplete, true);
  }

  public final void dispatchItem(ActionContext context, SelectionState2 paths)
  {
    // Only single-node dispatch through dispatchValue is supported.
    throw new AppRuntimeException();
  }

  public final void dispatchValue(ActionContext context, SelectionState selectionState)
  {
    ProjectContext projectContext = context.target;
    if (!stateChecker.canUpdate(this.frame))
      return;
    StatusSink fileViewStack = projectContext.getSettings();
    StatusTreeNode nodeToSwitch = selectionState.getSingleItem();

    RepositoryLayout properties = RepositoryLayout.create(frame.getOptions().settings.getLayout());
    RepositoryLocation2 url = nodeToSwitch.url;
    // A node without a URL gets the same message as a URL outside the layout, and no dialog is
    // opened.
    if ((url == null || !properties.isLayoutPath(url))) {
      fileViewStack.removeEntry(buildDisallowedMessage(url), SwitchLabels.getSwitchText());
      return;
    }

    SwitchDialog dialog = new SwitchDialog(frame);
    dialog.configure(url, frame.getOptions());
    // If the sink does not accept the dialog, no switch task is created.
    if (!fileViewStack.accept(dialog))
      return;

    try
    {
      RepositoryLocation2 targetUrl = dialog.getTargetUrl();
      boolean ignoreAncestry = dialog.isIgnoreAncestry();
      // The task uses the default revision, and its last argument is null.
      SwitchTask task = new SwitchTask(nodeToSwitch, targetUrl, LogResult.DEFAULT_REVISION, ignoreAncestry, null);
      OperationTask.start(projectContext, task, createSwitchPrompt());
    }
    catch (OperationException ex)
    {
      // An OperationException raised while reading the dialog or starting the task is reported
      // through the sink and logged.
      ErrorReporter2.reportError(ex, fileViewStack, LOG);
    }
  }

  private static ItemRenderer2 createSwitchPrompt()
  {
    return ChangeNotifier.create("Switch", new PopupMenuFactory(), true);
  }

  private static String buildDisallowedMessage(RepositoryLocation2 url)
  {
    StringBuffer message = new StringBuffer();
    message.append("You can't switch ");
    message.append(DefaultLabelSource.INSTANCE.format(url));
    message.append(", because this URL is not beyond trunk, tags or branches directory from the repository layout, specified in the Project Settings.");
    message.append("\nTo switch a part of your project to another URL, use ");
    message.append(MenuLabels2.getModifyMenuLabel());
    message.append("|");
    message.append(SwitchLabels.getSwitchToUrlMenuText());
    message.append(".");
    // The message is wrapped at 80 characters per line.
    return TextWrapper.wrap(message.toString(), 80);
  }

}
