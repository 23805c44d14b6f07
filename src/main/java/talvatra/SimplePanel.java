package talvatra;

/**
 * Exit: closes every window, which saves the settings and ends the program; nothing closes while
 * a window is busy.
 */
public final class SimplePanel extends BaseAction {
  public SimplePanel() {
    setName(MenuLabels2.getExitLabel());
    setDescription(MenuLabels2.getExitAppLabel());
  }

  public final void perform2() {
    WindowManager.getInstance().closeAllIfPossible();
  }
}
