/*
 * Swing border that draws one vertical line, one pixel wide, along the right edge of a component,
 * in a darker shade of that component's background.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

public final class RightEdgeBorder implements Border
{
  public final void paintBorder( final Component _component,
                                 final Graphics _pe,
                                 final int _x,
                                 final int _y,
                                 final int _width,
                                 final int _height )
  {
    Color _savedColor;
    _savedColor = _pe.getColor();
    // Translating makes the line coordinates relative to the border's bounds. The finally block
    // undoes the translation and restores the saved color even if drawing throws.
    _pe.translate( _x, _y );
    try
    {
       _pe.setColor( UiUtils.getDarkerBackground( _component ) );
       GraphicsUtil.drawVerticalLine( _pe, _width - 1, 0, _height );
    }
    finally
    {
      _pe.translate( -_x, -_y );
      _pe.setColor( _savedColor );
    }
  }

  public final Insets getBorderInsets( final Component _component )
  {
    // One pixel on the right only, matching the line drawn at x = width - 1.
    return new Insets( 0, 0, 0, 1 );
  }

  public final boolean isBorderOpaque()
  {
    return true;
  }
}
