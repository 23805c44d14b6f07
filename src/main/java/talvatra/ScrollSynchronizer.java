/*
 * Keeps a group of text viewports scrolled together: when one moves, every other one follows,
 * horizontally by copying x and vertically by mapping the source's centre line through matched
 * blocks. updateDepth guards against re-entry, because the setViewPosition calls made while
 * syncing fire this listener again, and suspend and resume use the same counter. savedPositions
 * holds each panel's last known position, which tells a horizontal move from a vertical one and
 * lets unchanged events be ignored.
 */
package talvatra;

import java.awt.Point;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public final class ScrollSynchronizer implements ChangeListener {
  private final ViewProvider tabGroup;
  /**
   * Last known position for each viewport, refreshed after every sync and on resume.
   */
  private final Map savedPositions = new HashMap();
  /**
   * Nonzero while syncing or suspended; events are ignored for as long as it stays above zero.
   */
  private int updateDepth;

  public ScrollSynchronizer(ViewProvider group) {
    Assertions2.notNull(group);
    this.tabGroup = group;

    // Only viewports in the group at construction time get this listener.
    for (Iterator panels = group.getGroup().getItems(); panels.hasNext(); ) {
      TextViewport panel = (TextViewport)panels.next();
      panel.addChangeListener(this);
    }
  }

  public final void stateChanged(ChangeEvent event) {
    if (updateDepth > 0) {
      return;
    }

    // An event whose position equals the saved one does nothing.
    TextViewport panel = (TextViewport)event.getSource();
    Point lastPos = (Point)savedPositions.get(panel);
    Point currPos = panel.getViewPosition();

    if (lastPos != null && lastPos.equals(currPos)) {
      return;
    }

    // A panel's first event, with no saved position yet, always counts as vertical.
    boolean vscroll = lastPos == null || lastPos.y != currPos.y;

    Assertions2.isTrue(updateDepth == 0);
    updateDepth++;

    try {
      for (Iterator panels = tabGroup.getGroup().getItems(); panels.hasNext(); ) {
        TextViewport currPanel = (TextViewport)panels.next();

        // The source is not repositioned, but its position is saved as well, so every panel's
        // snapshot is current.
        if (currPanel != panel) {
          syncPosition(panel, currPanel, vscroll);
        }

        savedPositions.put(currPanel, currPanel.getViewPosition());
      }
    } finally {
      // The finally block restores the depth even if syncing throws.
      Assertions2.isTrue(updateDepth > 0);
      updateDepth--;
    }
  }

  public final void suspend() {
    // Calls nest; each suspend needs a matching resume before events are handled again.
    updateDepth++;
  }

  public final void resume() {
    Assertions2.isTrue(updateDepth > 0);
    updateDepth--;

    // Positions are re-snapshotted, so scrolling done while suspended is not replayed as a move on
    // the next event.
    for (Iterator panels = tabGroup.getGroup().getItems(); panels.hasNext(); ) {
      TextViewport panel = (TextViewport)panels.next();
      savedPositions.put(panel, panel.getViewPosition());
    }
  }

  private void syncPosition(TextViewport source, TextViewport target, boolean vscroll) {
    // x follows the source but is capped at the target's text width minus its view width; for
    // example, source x 300, text width 800 and view width 600 give 200.
    int x = Math.min(source.getViewRect().x, target.textArea.getWidth() - target.getViewRect().width);
    // For a purely horizontal move the target keeps its own y.
    int y = vscroll ? computeTargetY(source, target) : target.getViewRect().y;

    target.setViewPosition(new Point(x, y));
  }

  // Maps the line at the centre of the source onto the corresponding region of the target,
  // interpolating between the nearest matching blocks around it.
  private int computeTargetY(TextViewport source, TextViewport target) {
    // For example, view y 100 and height 400 give a centre of 300.
    int center = source.getViewRect().y + source.getViewRect().height / 2;
    TextBlockLine startLine = RowGeometry.rowAt(source.textArea, center);
    NodePair2 centerMatch;

    if (startLine != null) {
      centerMatch = DocumentMarkerPair.findPair((TextDocument)startLine.parentSection.document, startLine.lineContext);
    } else {
      // With no line at the centre, or no pair in either direction, the target's current y is
      // returned unchanged.
      return target.getViewPosition().y;
    }

    NodePair2 startMatch;

    if (centerMatch != null) {
      NodePair2 startPos = centerMatch;

      // Walks back to the nearest pair that has a counterpart in the target, which adjustItem
      // signals by returning non-null.
      while (startPos != null && tabGroup.adjustItem(target, startPos) == null) {
        startPos = findPreviousMatch(startPos);
      }

      if (startPos != null) {
        startMatch = startPos;
      } else {
        return target.getViewPosition().y;
      }
    } else {
      return target.getViewPosition().y;
    }

    NodePair2 endMatch;
    NodePair2 endPos = centerMatch;

    // Walks forward from the same centre pair in the same way.
    while (endPos != null && tabGroup.adjustItem(target, endPos) == null) {
      endPos = findNextMatch(endPos);
    }

    if (endPos != null) {
      endMatch = endPos;
    } else {
      return target.getViewPosition().y;
    }

    ConflictSide panel = target.textArea;
    NodePair2 nes = tabGroup.adjustItem(target, startMatch);
    NodePair2 vs = tabGroup.adjustItem(target, endMatch);

    // When both searches stop on the same pair, the span runs from that block's top to its bottom;
    // otherwise it runs from the start block's bottom to the end block's top.
    boolean startAtTop = startMatch.getLeft() == endMatch.getLeft() && startMatch.getRight() == endMatch.getRight();
    int startY0 = startAtTop ? RowGeometry.topOfNode(source.textArea, startMatch)
                                 : RowGeometry.bottomOfNode(source.textArea, startMatch);
    int endY0 = startAtTop ? RowGeometry.bottomOfNode(source.textArea, endMatch) : RowGeometry.topOfNode(source.textArea, endMatch);

    // For example, a span of 200 to 400 with a centre of 300 gives a factor of 0.5.
    double factor = ((double)center - startY0) / (endY0 - startY0);

    Assertions2.isTrue(0.0 <= factor && factor <= 1.0);

    int height = target.getViewRect().height;
    int startY1 = startAtTop ? RowGeometry.topOfNode(panel, nes) : RowGeometry.bottomOfNode(panel, nes);
    int endY1 = startAtTop ? RowGeometry.bottomOfNode(panel, vs) : RowGeometry.topOfNode(panel, vs);

    // The same factor is applied to the target's span; a span of 500 to 900 with factor 0.5 gives
    // 700.
    int offs = NumberRounding.roundToInt((double)startY1 + (endY1 - startY1) * factor);

    // Half the view height is subtracted so the mapped line lands mid-view (view height 400 turns
    // 700 into 500), floored at 0, then clamped against the panel height minus the view height.
    return (int) MathUtils.clamp(0, Math.max(0, offs - NumberRounding.roundToInt(0.5 * height)), panel.getHeight() - height);
  }

  /**
   * Steps back from the pair's left line to the first line with a different lineContext and
   * returns that line's pair; it returns null at the document start.
   */
  private static NodePair2 findPreviousMatch(NodePair2 pair2) {
    TextBlockLine line1 = pair2.getLeft();
    TextBlockLine line2 = line1;

    while (true) {
      line1 = line2;
      line2 = SiblingNavigator.previousItem(line2);

      if (line2 != null) {
        if (line2.lineContext != line1.lineContext) {
          return DocumentMarkerPair.findPair((TextDocument)line2.parentSection.document, line2.lineContext);
        }
      } else {
        return null;
      }
    }
  }

  /**
   * Mirror of findPreviousMatch, stepping forward from the pair's right line.
   */
  private static NodePair2 findNextMatch(NodePair2 pair2) {
    TextBlockLine line1 = pair2.getRight();
    TextBlockLine line2 = line1;

    while (true) {
      line1 = line2;
      line2 = SiblingNavigator.nextItem(line2);

      if (line2 != null) {
        if (line2.lineContext != line1.lineContext) {
          return DocumentMarkerPair.findPair((TextDocument)line2.parentSection.document, line2.lineContext);
        }
      } else {
        return null;
      }
    }
  }
}
