package talvatra;

import javax.swing.JLabel;

/**
 * The label a cell renderer paints with. Repaint and property events are not needed for a label
 * that is only painted as a stamp, so they are dropped.
 */
public abstract class RendererLabel extends JLabel {
  public void validate() {
  }

  public void revalidate() {
  }

  public void repaint(long tm, int x, int y, int width, int height) {
  }

  public void repaint(java.awt.Rectangle r) {
  }

  protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    // Text and icon changes of a label are needed for its HTML view.
    if ("text".equals(propertyName) || "html".equals(propertyName)) {
      super.firePropertyChange(propertyName, oldValue, newValue);
    }
  }
}
