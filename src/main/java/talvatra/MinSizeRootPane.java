/*
 * Root pane that never lays itself out smaller than its preferred size; when offered less, it
 * grows its owner window by the shortfall. Example: with a preferred width of 400, an offered
 * width of 300 and an owner 320 wide, the owner becomes 420 wide and the pane gets 400.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JRootPane;

public final class MinSizeRootPane extends JRootPane
{
  private final Window owner;

  public MinSizeRootPane(Window owner)
  {
    Assertions2.notNull(owner);

    this.owner = owner;
  }

  public final void setBounds(int x, int y, int width, int height)
  {
    Dimension size = this.getPreferredSize();

    if((width < size.width) || (height < size.height))
    {
      Dimension owner = this.owner.getSize();

      if(width < size.width)
      {
        owner.width = owner.width - width + size.width;
        width = size.width;
      }

      if(height < size.height)
      {
        owner.height = owner.height - height + size.height;
        height = size.height;
      }

      this.owner.setSize(owner);
    }

    super.setBounds(x,y,width,height);
  }
}
