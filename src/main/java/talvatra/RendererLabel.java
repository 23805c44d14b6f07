package talvatra;

import javax.swing.JLabel;

/**
 * The label a table cell renderer paints with: opaque, so the cell colors show.
 */
public abstract class RendererLabel extends JLabel {
  public RendererLabel() {
    setOpaque(true);
  }
}
