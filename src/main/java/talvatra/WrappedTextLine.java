/*
 * PlainView that shifts every line right by an offset measured by the theme's style and paints
 * text through a SegmentPainter with per-row overlay properties. drawLine wraps PlainView's own
 * line drawing between PaintUtil.paintRow and paintOverlay. That drawing calls back
 * drawUnselectedText and drawSelectedText, which share one CompositeRenderer. getPreferredSpan,
 * modelToView and viewToModel apply the same offset, so width, caret and hit-testing match what is
 * painted. updateMetrics must run before any line is drawn because it creates the text painter.
 */
package talvatra;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Position;
import javax.swing.text.Segment;

public final class WrappedTextLine extends PlainView {

    public final ViewTheme context;
    /**
     * Rebuilt by updateMetrics from the current font metrics and theme colours; null before the
     * first call.
     */
    private SegmentPainter textPainter;

    /**
     * The x of the last rectangle lineToRect returned. Tab stops are counted from it.
     */
    private int tabOrigin;

    /**
     * Its color is set before each segment is painted: null for unselected text, or the selection
     * colour while the selection is visible.
     */
    private final ColorBlockPainter painterState;
    private final CompositeRenderer segmentRenderer;

    public WrappedTextLine(ViewTheme context, Element element) {
        super(element);

        Assertions2.notNull(context);
        this.context = context;

        painterState = new ColorBlockPainter();
        segmentRenderer = new CompositeRenderer(painterState);
    }

    public float getPreferredSpan(int i) {
        // A root element with no children gives a zero span on both axes.
        if (getDocument().getDefaultRootElement().getElementCount() == 0) {
            return 0;
        } else {
            // only the horizontal axis is shifted by the style offset
            return super.getPreferredSpan(i) + (i == 0 ? context.getStyle().measure(this) : 0);
        }
    }

    public Shape modelToView(int i, Shape shape2, Position.Bias bias) throws BadLocationException {

        Rectangle shape;

        if (getDocument().getDefaultRootElement().getElementCount() == 0) {
            // With no line elements there is no position to map.
            throw new BadLocationException("", i);
        } else {
            shape = (Rectangle) super.modelToView(i, shape2, bias);

            // Shifted by the same offset drawLine adds, keeping the caret over the painted text.
            shape.x += context.getStyle().measure(this);
            return shape;
        }
    }

    public int viewToModel(float f, float f1, Shape shape, Position.Bias[] biass) {
        // The offset is subtracted so that a click is resolved as if the text were unshifted.
        return super.viewToModel(f - context.getStyle().measure(this), f1, shape, biass);
    }

    public int getTabSize() {
        return context.getRowHeight();
    }

    public float nextTabStop(float f, int i) {
        // Tab width is the tab size times the width of 'm', and stops fall at multiples of it from
        // tabOrigin. For example, tabOrigin 10, width 32 and f 50 give k 1, so the result is 74. A
        // zero width returns f to avoid dividing by zero.
        int j = getTabSize() * metrics.charWidth('m');
        if (j == 0) return f;
        int ip1 = (int) f - tabOrigin;
        int k = ip1 / j;
        return tabOrigin + (k + 1) * j;
    }

    public void drawLine(int rowIndex, Graphics graphics, int xOffset, int yOffset) {
        TextBlockLine element = (TextBlockLine) getElement().getElement(rowIndex);

        // The document model's context supplies each row's overlay properties.
        StatusProvider provider = getDocumentModel().context;

        final int offset = context.getStyle().measure(this);
        // textPainter exists only after updateMetrics has run.
        textPainter.originX = offset;

        PaintUtil.paintRow(this, graphics, element, yOffset);

        // Set per row before super.drawLine, because the segment drawing below uses this
        // renderer.
        segmentRenderer.overlayRenderer = provider.fetchProperties(element);

        super.drawLine(rowIndex, graphics, xOffset + offset, yOffset);

        PaintUtil.paintOverlay(this, graphics, element, yOffset);
    }

    @Override
    public void updateMetrics() {
        super.updateMetrics();
        textPainter = new SegmentPainter(getFontMetrics(), this, context.isCompact(), context.getSelectionColor(), context.getTextColor());
    }

    public int drawUnselectedText(Graphics graphics, int xOffset, int yOffset, int start, int end) throws BadLocationException {
        graphics.setColor(getContainer().getForeground());

        Document document = getDocument();
        Segment segment = new Segment();
        document.getText(start, end - start, segment);

        CompositeRenderer r = segmentRenderer;
        painterState.color = null;
        // Returns what the SegmentPainter returns for the segment, as PlainView expects from this
        // callback.
        return textPainter.paintSegment(segment, xOffset, yOffset, graphics, start, r);
    }

    public int drawSelectedText(Graphics graphics, int xOffset, int yOffset, int start, int end) throws BadLocationException {
        graphics.setColor(getContainer().getForeground());

        Document document = getDocument();
        Segment segment = new Segment();
        document.getText(start, end - start, segment);
        // The container must be a ConflictSide; this cast fails for any other host.
        ConflictSide c = (ConflictSide) getContainer();

        CompositeRenderer tp = segmentRenderer;
        final boolean sv = c.getCaret().isSelectionVisible();
        painterState.color = sv ? c.getSelectionColor() : null;
        return textPainter.paintSegment(segment, xOffset, yOffset, graphics, start, tp);
    }

    public Rectangle lineToRect(Shape shape, int i) {
        Rectangle rec = super.lineToRect(shape, i);
        // Besides returning the rectangle, this records its x as the tab origin for nextTabStop.
        tabOrigin = rec.x;
        return rec;
    }

    public TextDocument getDocumentModel() {
        return (TextDocument) getDocument();
    }

    public FontMetrics getFontMetrics() {
        return super.metrics;
    }
}
