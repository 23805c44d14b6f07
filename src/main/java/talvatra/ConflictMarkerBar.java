/*
 * Narrow marker strip beside a text viewport that paints one coloured row per pixel for the
 * document lines, scaled onto the vertical scroll bar's track. Each paint recomputes the track
 * position, refills the per-pixel line and colour arrays, then draws them. Those arrays stay in
 * place after painting, so lineAt can map a mouse y back to the line drawn there. Text area
 * updates trigger a repaint.
 */
package talvatra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

public final class ConflictMarkerBar extends JComponent implements Performable {
    public final TextViewport viewport;
    /**
     * Indexed by marker y in this component's coordinates; null until the first paint that finds
     * any lines.
     */
    private TextBlockLine[] lines;
    /**
     * Parallel to lines: the top colour and the shadow colour for each pixel row, both null where
     * nothing is drawn.
     */
    private Color[] colorLightLines;
    private Color[] colorDarkLines;

    public ConflictMarkerBar(TextViewport viewport) {
        Assertions2.notNull(viewport);

        this.viewport = viewport;
        TreeRowMouseHandler.install(this);
        viewport.textArea.addUpdateListener(this);
    }

    /**
     * Out-of-range y and rows that no line covers both give null.
     */
    public final TextBlockLine lineAt(int y) {
        if (this.lines == null || y < 0 || y >= this.lines.length) {
            return null;
        }
        return this.lines[y];
    }

    public final void perform() {
        this.repaint();
    }

    public final Dimension getPreferredSize() {
        return new Dimension(8, 50);
    }

    public final Dimension getMinimumSize() {
        return this.getPreferredSize();
    }

    public final void paintComponent(Graphics g) {
        super.paintComponent(g);

        ConflictSide side;
        // With no lines the arrays from the previous paint are kept, so lineAt keeps answering
        // from them.
        if ((side = this.viewport.textArea).getDocument().rootElement.getLineCount() <= 0) {
            return;
        }

        MarkerBounds bounds;
        this.fillMarkers(side, (bounds = this.computeMarkerPosition(side)));
         
        this.paintMarkers(g);
    }

    /**
     * The start is the track's top in this component's coordinates: the origin of the scroll bar,
     * or of the viewport when the bar is hidden, converted into this component, plus the track's
     * own y. For example, a bar origin at 10 with a track starting 16 below it gives a start of
     * 26.
     */
    private MarkerBounds computeMarkerPosition(ConflictSide mode) {
        Rectangle trackBounds = this.getScrollBarTrack();
        JScrollBar vScrollBar;
        int trackStart = 0;
        Component trackParent = !(vScrollBar = this.viewport.scrollPane.getVerticalScrollBar()).isVisible() ? this.viewport : vScrollBar;
        Point p = SwingUtilities.convertPoint(trackParent, 0, 0, this);
        trackStart += p.y;

        trackStart += trackBounds.y;
        
        int totalLines = mode.getHeight();
        MarkerBounds markerPosition;
        return (markerPosition = new MarkerBounds(trackStart, trackBounds.height, totalLines));
    }

    // The area between the scroll bar's arrow buttons, or the whole bar for unknown UIs
    private Rectangle getScrollBarTrack() {
        JScrollBar bar;
        if (!(bar = this.viewport.scrollPane.getVerticalScrollBar()).isVisible()) {
            // With no visible bar the whole view height acts as the track, starting at zero.
            return new Rectangle(0, 0, 0, this.viewport.getViewRect().height);
        }

        Class vLnfCls = bar.getUI().getClass();
        // The ScrollBarComponent class is looked up once and cached in the static field; only a UI
        // of exactly that class, not a subclass, gets the button-aware measurement.
        Class scrollBarCls = componentClass;
        if (scrollBarCls == null) {
            scrollBarCls = new ScrollBarComponent[0].getClass().getComponentType();
            componentClass = scrollBarCls;
        }
        if (vLnfCls != scrollBarCls) {
            return new Rectangle(0, bar.getY(), 0, bar.getHeight());
        }

        int y1 = Integer.MAX_VALUE;
        int y2 = Integer.MIN_VALUE;
        int numComps;
        // The two children are taken as the arrow buttons; any other count fails the assertion.
        Assertions2.isTrue((numComps = bar.getComponentCount()) == 2);

        for (int i = 0; i < numComps; ++i) {
            Component scrollBarComp;
            scrollBarComp = bar.getComponent(i);
            Rectangle bounds = scrollBarComp.getBounds();
            // y1 becomes the lowest bottom edge and y2 the highest top edge. Buttons at 0..16 and
            // 184..200 give y1 16 and y2 184, a track 168 high.
            y1 = Math.min(y1, bounds.y + bounds.height);
            y2 = Math.max(y2, bounds.y);
        }

        return new Rectangle(0, y1, 0, y2 - y1);
    }

    private void paintMarkers(Graphics g) {
        final int width = this.getWidth();

        // Each non-empty row is drawn twice: the dark colour shifted one pixel down and right,
        // then the light colour on top, which leaves a one-pixel shadow.
        for (int i = 0; i < this.colorLightLines.length; ++i) {
            Color lightColor = this.colorLightLines[i];
            final Color darkColor = this.colorDarkLines[i];
            if (lightColor == null) {
                Assertions2.isTrue(darkColor == null);
                continue;
            }

            g.setColor(darkColor);
            g.drawLine(1, i + 1, width - 1, i + 1);
            g.setColor(lightColor);
            g.drawLine(0, i, width - 2, i);
        }
    }

    private void fillMarkers(ConflictSide side, MarkerBounds bounds) {
        final StatusProvider statusProvider = side.getDocument().context;

        int maxHeight = bounds.start + bounds.size;
        // Sized to the track's bottom, so every marker y from zero down to the end of the track
        // can be used directly as an index.
        this.lines = new TextBlockLine[maxHeight];
        this.colorLightLines = new Color[maxHeight];
        this.colorDarkLines = new Color[maxHeight];

        final LineRoot contexts;
        final int numLines = (contexts = side.getDocument().rootElement).getLineCount();
        for (int i = 0; i < numLines; ++i) {
            final TextBlockLine theLine = contexts.getLine(i);
            final int topMargin = RowGeometry.topOfIndex(side, i);
            final int bottomMargin = RowGeometry.bottomOfIndex(side, i);
            final int topY = bounds.toMarker(topMargin);
            final int bottomY = bounds.toMarker(bottomMargin);

            // A line opens or closes a block when its neighbour has a different lineContext,
            // compared by reference; the document's ends always count.
            final boolean isFirstLine = i == 0 || contexts.getLine(i - 1).lineContext != theLine.lineContext;
            final boolean isLastLine = i == numLines - 1 || contexts.getLine(i + 1).lineContext != theLine.lineContext;
            final ColorPair ci = statusProvider.fetchInfo(theLine);
            final ColorPair cs = statusProvider.fetchStatus(theLine, isFirstLine);
            final ColorPair crs = statusProvider.fetchRemoteStatus(theLine, isLastLine);

            // The row range is inclusive, and a later line overwrites rows it shares with an
            // earlier one. Colours go by priority: info first, then remote status, then status;
            // when all three are null the row keeps its line but no colour.
            for (int j = topY; j <= bottomY; ++j) {
                this.lines[j] = theLine;

                if (ci != null) {
                    this.colorLightLines[j] = ci.top;
                    this.colorDarkLines[j] = ci.bottom;
                    continue;
                }
                if (crs != null) {
                    this.colorLightLines[j] = crs.top;
                    this.colorDarkLines[j] = crs.bottom;
                    continue;
                }
                if (cs == null) {
                    continue;
                }
                this.colorLightLines[j] = cs.top;
                this.colorDarkLines[j] = cs.bottom;
            }
        }
    }

    /**
     * Cache for the ScrollBarComponent class, filled on first use in getScrollBarTrack.
     */
    public static Class componentClass;
}
