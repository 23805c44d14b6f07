package talvatra;

/**
 * Shows the About dialog.
 */
public final class ShowDialogAction extends BaseAction
{
  /**
   * The action's name and its description both come from AboutStrings.
   */
  public ShowDialogAction()
  {
    final String title = AboutStrings.getTitle();
    setName(title);
    setDescription(AboutStrings.getDescription());
  }

  public void perform2()
  {
    DialogUtils.show(new AboutDialog(), null);
  }
}
