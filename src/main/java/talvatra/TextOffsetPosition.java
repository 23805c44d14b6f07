/*
 * Fixed document position that always reports the offset it was created with and does not move
 * with edits.
 */
package talvatra;

import javax.swing.text.Position;

public final class TextOffsetPosition implements Position {
  private final int offset;

  public TextOffsetPosition(final int offset) {
    this.offset = offset;
  }

  public final int getOffset() {
    return offset;
  }
}
