package talvatra;

import java.awt.Component;

/**
 * Support for the rename dialogs.
 */
public final class RenameSupport {

  /**
   * A rename dialog; it records the component that had the focus before it.
   */
  public static final class RenameDialog {
    private Component previousFocusOwner;

    public static void setPreviousFocusOwner(RenameDialog dialog, Component component) {
      dialog.previousFocusOwner = component;
    }
  }
}
