package talvatra;

/**
 * The branch and tag browser's tool bar: the filter actions, a separator, the recursive-view
 * toggle.
 */
public final class PopupMenuHolder {
  public final Actions menuAction = new Actions();

  public static final class Actions {
    public final MenuModel toolbar = MenuModel.create(BrowserLabels.getTagBrowserTitle());

    public void register(BaseAction action) {
      toolbar.add(action);
    }

    /**
     * Ends the first group of actions.
     */
    public void initialize() {
      toolbar.addSeparator();
    }
  }
}
