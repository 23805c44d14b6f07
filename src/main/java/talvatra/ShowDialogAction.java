package talvatra;

/**
 * Shows the About dialog.
 */
public final class ShowDialogAction extends BaseAction
{
  /**
   * The action's name and its description both come from ColumnRenderer.
   */
  public ShowDialogAction()
  {
    final String title = ColumnRenderer.getTitle();
    setName(title);
    setDescription(ColumnRenderer.getDescription());
  }

  public void perform2()
  {
    DialogUtils.show(new AboutDialog(), null);
  }
}
