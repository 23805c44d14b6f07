package talvatra;

import java.awt.Dimension;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * A scroll pane whose vertical scroll bar gets an own border.
 */
public final class ThinScrollPane extends JScrollPane {

  /**
   * Changes the vertical scroll bar of this scroll pane.
   */
  public ThinScrollPane() {
    initScrollBar();
  }

  private void initScrollBar() {
    JScrollBar scrollBar = getVerticalScrollBar();
    Dimension scrollBarPreferredSize = scrollBar.getPreferredSize();

    RightEdgeBorder border = new RightEdgeBorder();
    scrollBar.setBorder(border);
    scrollBarPreferredSize.height = 0;
    // widen the scroll bar by the insets of its new border
    scrollBarPreferredSize.width += border.getBorderInsets(scrollBar).left + border.getBorderInsets(scrollBar).right;

    scrollBar.setPreferredSize(scrollBarPreferredSize);
    setLayout(new HeaderScrollPaneLayout());
  }
}
