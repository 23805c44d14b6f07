/*
 * Settings node that also carries a public, mutable selected revision range, which is null until
 * it is assigned.
 */
package talvatra;

public final class SelectedItemModel extends SettingsNode2
{
  public RevisionRange3 selectedItem;

  public SelectedItemModel(NodeChain fileViewStack, ChangeStatus changeStatus)
  {
    super(fileViewStack, changeStatus);
  }
}
