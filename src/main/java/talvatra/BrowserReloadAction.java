package talvatra;

/**
 * Reloads the repository browser's tree: the root and every directory read so far are read again
 * at the browsed revision. (The browser's own SelectionAction; that name is the list editor's.)
 */
public final class BrowserReloadAction extends BaseCommand2 {
  public BrowserReloadAction() {
    super(BrowserLabels.getRefreshTitle());
    setIcon(Icons.getRefreshIcon());
  }

  public final boolean isEnabled(ActionEvent2 context) {
    return ((SelectionContext) context).hasCurrentState();
  }

  public final void perform(ActionEvent2 context) {
    ((SelectionContext) context).source.refreshView();
  }
}
