/*
 * Turns mouse-wheel motion over a MergeBlockPanel into jumps between matches, relative to the line
 * at the caret of the focused view. Rolling up shows the previous match and rolling down the next.
 * A jump happens only when the focused view is the panel's left or right view and there is both a
 * caret line and a match in that direction. The pointer's height, as a fraction of the view
 * height, is passed along with the pair.
 */
package talvatra;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

public final class ZoomWheelListener implements MouseWheelListener {
  private final ViewProvider zoomTarget;
  private final MergeBlockPanel component;

  public static void install(final MergeBlockPanel component, final ViewProvider target) {
    component.addMouseWheelListener(new ZoomWheelListener(component, target));
  }

  private ZoomWheelListener(final MergeBlockPanel component, final ViewProvider zoomTarget) {
    this.zoomTarget = zoomTarget;
    this.component = component;
  }

  public void mouseWheelMoved(final MouseWheelEvent e) {
    // Negative rotation means the wheel moved up, away from the user; zero rotation does nothing.
    if (e.getWheelRotation() < 0) {
      zoomIn(e);
    }
    else if (e.getWheelRotation() > 0) {
      zoomOut(e);
    }
  }

  private void zoomIn(final MouseWheelEvent e) {
    if (!isZoomable(zoomTarget)) return;

    final TextViewport viewport;
    if ((viewport = zoomTarget.getGroup().getFocused()) == null) return;

    final TextBlockLine current;
    if ((current = EditorScroll.getTokenAtCaret(viewport)) == null) return;

    final NodePair2 pair;
    if ((pair = TreeNavigator.findPreviousMatch(current)) == null) return;

    final double yPercent = computeFraction(zoomTarget, e);
    DialogFocus.showWithRatio(zoomTarget, pair, yPercent);
  }

  private void zoomOut(final MouseWheelEvent e) {
    if (!isZoomable(zoomTarget)) return;

    final TextViewport viewport;
    if ((viewport = zoomTarget.getGroup().getFocused()) == null) return;

    final TextBlockLine current;
    if ((current = EditorScroll.getTokenAtCaret(viewport)) == null) return;

    final NodePair2 pair;
    if ((pair = TreeNavigator.findNextMatch(current)) == null) return;

    final double yPercent = computeFraction(zoomTarget, e);
    DialogFocus.showWithRatio(zoomTarget, pair, yPercent);
  }

  private boolean isZoomable(final ViewProvider zoomTarget) {
    final TextViewport viewport;
    // Compared by identity with the panel's two views.
    if ((viewport = zoomTarget.getGroup().getFocused()) == component.rightView) {
      return true;
    }
    else if (viewport == component.leftView) {
      return true;
    }

    return false;
  }

  private static double computeFraction(final ViewProvider zoomTarget, final MouseWheelEvent e) {
    final TextViewport viewport;
    if ((viewport = zoomTarget.getGroup().getFocused()) == null) return 0.0;

    // E.g. y 150 in a view 600 high gives 0.25; a pointer outside the view is clamped into 0 to 1.
    final double fraction = (double)e.getY() / viewport.getHeight();
    return MathUtils.clamp(0d, fraction, 1d);
  }
}
