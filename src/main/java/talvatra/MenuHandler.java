package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * The Window menu of a frame: one item per open window, the frame's own item checked. Choosing
 * an item brings that window to the front.
 */
public final class MenuHandler extends JMenu {
  private final BaseFrame window;
  private final BaseFrame2 target;

  public MenuHandler(BaseFrame window, BaseFrame2 target) {
    super(WindowStrings.getWindowLabel());
    Assertions2.notNull(window);
    Assertions2.notNull(target);
    this.window = window;
    this.target = target;
  }

  /**
   * Rebuilds the items from the windows the window manager holds, in its order.
   */
  public final void build() {
    removeAll();
    for (Iterator it = window.windowModel.windows.getAllItems().iterator(); it.hasNext();) {
      final BaseFrame frame = (BaseFrame) it.next();
      JRadioButtonMenuItem item = new JRadioButtonMenuItem(frame.getTitle(), frame == window);
      item.addActionListener(new ActionListener() {
        public final void actionPerformed(ActionEvent e) {
          frame.toFront();
          frame.requestFocus();
        }
      });
      add(item);
    }
  }

  /**
   * Rebuilds the Window menu of every window.
   */
  public final void refresh(BaseFrame2 frame) {
    frame.windowModel.refreshAll();
  }
}
