/*
 * Cell painter that draws nothing and measures every line as zero.
 */
package talvatra;

import java.awt.Graphics;

public final class NoOpPainter implements CellPainter
{
  public void paint(WrappedTextLine line, TextBlockLine block, Graphics g, int height)
  {
    // nothing
  }

  public int measure(WrappedTextLine line)
  {
    return 0;
  }
}
