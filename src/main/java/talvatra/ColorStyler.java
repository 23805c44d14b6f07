/*
 * Supplies a colour only for info lines, taking it from the configured colored view for the line's
 * revision. Both status lookups return null.
 */
package talvatra;

import java.awt.Color;

public final class ColorStyler extends AbstractProvider {
  private AbstractColoredView colorSource;

  public final ColorPair fetchStatus(TextBlockLine item, boolean local) {
    return null;
  }

  public final ColorPair fetchRemoteStatus(TextBlockLine item, boolean remote) {
    return null;
  }

  public final ColorPair fetchInfo(TextBlockLine item) {
    // The line context must be a RevisionInfo; any other type fails with a ClassCastException.
    final RevisionInfo revision = (RevisionInfo) item.lineContext;

    Color color;

    // Until setColorSource is called no colour is found, and the method returns null.
    color = colorSource != null ? colorSource.getColor(revision) : null;

    if (color != null) {
      return ColorPair.of(color);
    }

    return null;
  }

  public final void setColorSource(AbstractColoredView source) {
    Assertions2.notNull(source);

    colorSource = source;
    // The new source is refreshed as soon as it is set.
    colorSource.update();
  }
}
