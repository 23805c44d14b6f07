/*
 * Highlights the annotation lines whose owning revision is at or after a selected revision. The
 * panel is built on first use, with this view and the annotation collector. selectRevision stores
 * the choice and calls update so the lines are coloured again, and refresh reaches the panel only
 * once it exists.
 */
package talvatra;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * Colours the lines last changed in a chosen revision or a newer one.
 */
public final class CommitAction extends AbstractColoredView {
  private static final Color color = new Color(255, 230, 180);
  private final LogEntryCollector5 annotations;
  private NewerOrEqualPanel panel;
  public Revision selectedRevision;

  public CommitAction(RepositoryBrowserFrame frame, LogEntryCollector5 annotations) {
    super(frame);
    Assertions2.notNull(annotations);
    this.annotations = annotations;
  }

  public final String getName() {
    return "Revision";
  }

  public final Color getColor(RevisionInfo info) {
    // Null means no highlight, so with no revision selected no line is coloured. Example: with r40
    // selected, a line owned by r42 compares >= 0 and is coloured, while one owned by r39 is not.
    return selectedRevision != null && info.owner.compareTo(selectedRevision) >= 0 ? color : null;
  }

  /**
   * Created once, so every call gives the same component.
   */
  public final JComponent createComponent() {
    if (panel == null) {
      panel = new NewerOrEqualPanel(this, annotations);
    }
    return panel.getComponent();
  }

  public final void refresh() {
    if (panel != null) {
      panel.refresh();
    }
  }

  public final void selectRevision(Revision revision) {
    selectedRevision = revision;
    update();
  }
}
