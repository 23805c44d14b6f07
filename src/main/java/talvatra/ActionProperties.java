/*
 * Static accessors over the key/value store of a Swing AbstractAction. They cover the standard
 * accelerator, icon, name and description keys, plus the custom Checkable and Checked flags.
 * Getters cast the stored value, so a value of another type under one of these keys throws
 * ClassCastException. getModifierMask returns the meta mask on macOS and the alt mask on other
 * platforms.
 */
package talvatra;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Helpers for reading and writing the properties of an action.
 */
public final class ActionProperties {

  private ActionProperties() {
  }

  public static KeyStroke getAccelerator(final AbstractAction action) {
    return (KeyStroke)action.getValue(Action.ACCELERATOR_KEY);
  }

  public static void setAccelerator(final AbstractAction action, final int keyCode, final int modifiers) {
    // Builds the KeyStroke from a key code and a modifier mask, for example KeyEvent.VK_S with
    // getModifierMask(), and stores it as the accelerator.
    setAccelerator(action, KeyStroke.getKeyStroke(keyCode, modifiers));
  }

  public static void setAccelerator(final AbstractAction action, final KeyStroke keyStroke) {
    action.putValue(Action.ACCELERATOR_KEY, keyStroke);
  }

  public static boolean isCheckable(final AbstractAction action) {
    // A missing flag reads as false, so an action on which setCheckable was never called is not
    // checkable.
    final Boolean result = (Boolean)action.getValue("Checkable");
    return result == null ? false : result;
  }

  public static void setCheckable(final AbstractAction action, final boolean checkable) {
    action.putValue("Checkable", toBooleanObject(checkable));
  }

  public static boolean isChecked(final AbstractAction action) {
    // As with Checkable, an absent value means unchecked.
    final Boolean result = (Boolean)action.getValue("Checked");
    return result == null ? false : result;
  }

  public static void setChecked(final AbstractAction action, final boolean checked) {
    action.putValue("Checked", toBooleanObject(checked));
  }

  public static Icon getSmallIcon(final AbstractAction action) {
    return (Icon)action.getValue(Action.SMALL_ICON);
  }

  public static void setSmallIcon(final AbstractAction action, final Icon icon) {
    action.putValue(Action.SMALL_ICON, icon);
  }

  public static String getName(final AbstractAction action) {
    return (String)action.getValue(Action.NAME);
  }

  public static void setName(final AbstractAction action, final String name) {
    action.putValue(Action.NAME, name);
  }

  public static String getShortDescription(final AbstractAction action) {
    return (String)action.getValue(Action.SHORT_DESCRIPTION);
  }

  public static void setShortDescription(final AbstractAction action, final String description) {
    action.putValue(Action.SHORT_DESCRIPTION, description);
  }

  public static int getModifierMask() {
    if (Platform.isMacOs()) {
      return KeyEvent.META_MASK;
    }
    else {
      return KeyEvent.ALT_MASK;
    }
  }

  /**
   * Returns the shared Boolean constants instead of allocating new objects.
   */
  private static Boolean toBooleanObject(final boolean value) {
    return value ? Boolean.TRUE : Boolean.FALSE;
  }
}
