/*
 * Text area look whose element views are WrappedTextLine objects sharing one ViewTheme, with the
 * background painted by PaintUtil; the component must be a ConflictSide or the cast in
 * paintBackground fails.
 */
package talvatra;

import java.awt.Graphics;

import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.Element;
import javax.swing.text.View;

public final class WrappingTextAreaUI extends BasicTextAreaUI {

  private final ViewTheme theme;

  public WrappingTextAreaUI(final ViewTheme theme) {
    this.theme = theme;
  }

  public View create(final Element elem) {
    return new WrappedTextLine(theme, elem);
  }

  public void paintBackground(final Graphics g) {
    PaintUtil.paintBackground((ConflictSide)getComponent(), g);
  }
}
