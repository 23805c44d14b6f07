package talvatra;

import java.awt.Graphics;
import java.util.Iterator;
import java.util.List;

/**
 * Marks the changed characters of a modified line: the in-line differences (ChangeBlocks) that
 * the line shares with its peer line on the other side.
 */
public final class TextColorizer implements GraphicsPainter {
  private final AbstractNodeFactory factory;
  private List blocks;
  private boolean left;

  public TextColorizer(AbstractNodeFactory factory) {
    Assertions2.notNull(factory);
    this.factory = factory;
  }

  /**
   * Targets the given line; the blocks give its character ranges on the left or the right side,
   * whichever document the line is in.
   */
  public final void update(TextBlockLine line, List blocks) {
    this.blocks = blocks;
    DualEditorModel model = NodeUtils.parentOf((PairedNode) line.lineContext);
    this.left = line.parentSection.document == model.getLeftEditor();
  }

  public final void paintShape(Graphics g, int x, int top, int index, int count, int width, int height) {
    if (blocks == null) {
      return;
    }
    g.setColor(ColorPalette.RED_MEDIUM.fillColor);
    int charWidth = count > 0 ? width : 0;
    for (int column = index; column < index + count; column++) {
      if (isChanged(column)) {
        g.fillRect(x + (column - index) * charWidth, top, charWidth, height);
      }
    }
  }

  private boolean isChanged(int column) {
    for (Iterator it = blocks.iterator(); it.hasNext();) {
      ChangeBlock block = (ChangeBlock) it.next();
      int start = left ? block.start1 : block.start2;
      int end = left ? block.end1 : block.end2;
      if (column >= start && column <= end) {
        return true;
      }
    }
    return false;
  }
}
