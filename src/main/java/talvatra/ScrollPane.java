package talvatra;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * Scroll pane that shows its popup menu, if it has one, on a popup click into its viewport.
 */
public class ScrollPane extends JScrollPane {
  public static ScrollPane create(Component view, Dimension preferredSize) {
    final ScrollPane scrollPane = new ScrollPane(view);
    scrollPane.setPreferredSize(preferredSize);
    return scrollPane;
  }

  public ScrollPane(Component view) {
    super(view);
    getViewport().addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        showPopup(e);
      }

      public void mouseReleased(MouseEvent e) {
        showPopup(e);
      }
    });
  }

  /**
   * The menu shown on a popup click; none by default.
   */
  public JPopupMenu getPopupMenu() {
    return null;
  }

  private void showPopup(MouseEvent e) {
    final JPopupMenu menu;
    if (e.isPopupTrigger() && (menu = getPopupMenu()) != null) {
      menu.show(e.getComponent(), e.getX(), e.getY());
    }
  }
}
