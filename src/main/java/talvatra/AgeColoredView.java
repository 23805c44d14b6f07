package talvatra;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * Colours each line by the age of the revision that last changed it: the older the revision
 * among those of the file, the paler the colour.
 */
public final class AgeColoredView extends AbstractColoredView {
  private final LogEntryCollector5 annotations;
  private final PositionIndex positions = new PositionIndex();

  public AgeColoredView(RepositoryBrowserFrame frame, LogEntryCollector5 annotations) {
    super(frame);
    Assertions2.notNull(annotations);
    this.annotations = annotations;
  }

  public final String getName() {
    return "Age";
  }

  public final Color getColor(RevisionInfo info) {
    return Color.getHSBColor(0.1f, 0.05f + 0.35f * positions.measureWidth(info), 1.0f);
  }

  public final JComponent createComponent() {
    return null;
  }

  public final void refresh() {
    positions.applyStyle(annotations);
  }
}
