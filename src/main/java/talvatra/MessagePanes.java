/*
 * Builds simple dialog panes showing one message beside an icon; the three factories differ only
 * in the icon taken from IconRegistry, and createComponent lays out icon and message through
 * IconLabelPanel.
 */
package talvatra;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Message panes: an icon, the message and an OK button.
 */
public final class MessagePanes extends AbstractDialogPanel {
  private final Icon icon;
  private final String message;

  private MessagePanes(String title, Icon icon, String message) {
    this.title = title;
    this.icon = icon;
    this.message = message;
  }

  /**
   * The arguments come message first and title second, the reverse of the private constructor's
   * order.
   */
  public static DialogPane createInfo(String message, String title) {
    return new MessagePanes(title, IconRegistry.getInfoIcon(), message);
  }

  public static DialogPane createWarning(String message, String title) {
    return new MessagePanes(title, IconRegistry.getWarningIcon(), message);
  }

  public static DialogPane createError(String message, String title) {
    return new MessagePanes(title, IconRegistry.getErrorIcon(), message);
  }

  public final JComponent createComponent() {
    return IconLabelPanel.buildPanel(icon, message);
  }
}
