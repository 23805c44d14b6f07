/*
 * Action that asks for a repository, prefilled with the profile found for the frame's selected
 * file, and opens it in a new MainFrame if the dialog is accepted. The new frame is shown before
 * its repository is set, and that setting replaces the last repository the frame loaded when it
 * was built.
 */
package talvatra;

public final class OpenRepositoryAction extends BaseAction
{
  private final HostFrame frame;

  public OpenRepositoryAction(HostFrame frame)
  {
    this.frame = frame;
    this.setName(RepositoryLabels.getBrowseLabel());
    this.setDescription(RepositoryLabels.getBrowseDescription());
  }

  public final void perform2()
  {
    FileStatusInfo file = this.frame.getDocument().getSelectedInfo();
    Editable2 profile = file != null ? RepositoryLookup.lookupProfile(file) : null;
    ButtonPanel dialog = new ButtonPanel(this.frame.getDocument().getLogContext(), this.frame.getUiHandler());
    dialog.setValue(profile);
    if(!this.frame.getUiHandler().accept(dialog))
      return;

    WindowManager windowManager = WindowManager.getInstance();
    MainFrame frame = new MainFrame(windowManager);
    windowManager.showWindow(frame);
    frame.setRepository(dialog.getValue());
  }
}
