package talvatra;

import java.awt.Component;

import javax.swing.Popup;
import javax.swing.PopupFactory;

/**
 * Popup factory that wraps every popup of the shared factory in a ShadowPopup. The two markers are
 * the client property keys under which a ShadowPopup leaves the screen captured behind its bottom
 * and right shadow, for ShadowBorder to paint.
 */
public final class PopupFactoryWrapper extends PopupFactory {
  public static final Object FIRST_MARKER = "talvatra.shadow.bottom";
  public static final Object SECOND_MARKER = "talvatra.shadow.right";

  private final PopupFactory delegate;

  private PopupFactoryWrapper(PopupFactory delegate) {
    this.delegate = delegate;
  }

  /**
   * Installs the wrapper once as the shared factory.
   */
  public static void install() {
    final PopupFactory factory = PopupFactory.getSharedInstance();
    if (!(factory instanceof PopupFactoryWrapper)) {
      PopupFactory.setSharedInstance(new PopupFactoryWrapper(factory));
    }
  }

  public Popup getPopup(Component owner, Component contents, int x, int y) {
    final Popup popup = delegate.getPopup(owner, contents, x, y);
    return ShadowPopup.create(owner, contents, x, y, popup);
  }
}
