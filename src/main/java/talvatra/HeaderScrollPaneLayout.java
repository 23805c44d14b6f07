/*
 * Swing scroll-pane layout that puts the row header on the right of the viewport and the vertical
 * scroll bar on the left. layoutContainer strips the pane's insets, takes the column header height
 * off the top and the row header width off the right, then removes the viewport border. It then
 * decides each scroll bar from its policy and the view's preferred size and reserves room for the
 * bars. For Scrollable views it sizes the viewport and rechecks both bars once. Finally it places
 * the headers, bars and corners around the final content area.
 */
package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneLayout;
import javax.swing.Scrollable;
import javax.swing.border.Border;

public final class HeaderScrollPaneLayout extends ScrollPaneLayout {
    public final void layoutContainer(final Container container) {
        final JScrollPane viewport = (JScrollPane)container;
        // Policies are read from the pane on every layout, so a changed policy takes effect at the
        // next layout.
        this.vsbPolicy = viewport.getVerticalScrollBarPolicy();
        this.hsbPolicy = viewport.getHorizontalScrollBarPolicy();
        final Rectangle bounds = viewport.getBounds();
        bounds.y = 0;
        bounds.x = 0;
        final Insets insets = container.getInsets();
        bounds.x = insets.left;
        bounds.y = insets.top;
        // Example: a 200x100 pane with 2-pixel insets leaves a 196x96 area starting at (2,2).
        bounds.width -= insets.left + insets.right;
        bounds.height -= insets.top + insets.bottom;
        final Rectangle colHeadBounds = new Rectangle(0, bounds.y, 0, 0);
        if (this.colHead != null && this.colHead.isVisible()) {
            final int colHeadHeight;
            // The header never takes more than the available height. With 96 left and a preferred
            // height of 20, the content area moves down 20 and shrinks to 76. The header's x and
            // width are set at the end, once the final content width is known.
            colHeadBounds.height = (colHeadHeight = Math.min(bounds.height, this.colHead.getPreferredSize().height));
            bounds.y += colHeadHeight;
            bounds.height -= colHeadHeight;
        }
        // the row header is placed on the right side of the viewport
        final Rectangle rowHeadBounds = new Rectangle(0, 0, 0, 0);
        if (this.rowHead != null && this.rowHead.isVisible()) {
            final int rowHeadWidth;
            // The header width is capped at the content width and taken off the right edge. Its x
            // is the new right edge, e.g. 2 + (196 - 30) = 168 for a 30-pixel header.
            rowHeadBounds.width = (rowHeadWidth = Math.min(bounds.width, this.rowHead.getPreferredSize().width));
            bounds.width -= rowHeadWidth;
            rowHeadBounds.x = bounds.x + bounds.width;
        }
        final Border viewportBorder;
        Insets borderInsets;
        // The viewport border shrinks the content area further. Its insets are kept so bars and
        // headers can later be widened back over the border.
        if ((viewportBorder = viewport.getViewportBorder()) != null) {
            final Insets viewportBorderInsets = viewportBorder.getBorderInsets(container);
            bounds.x += viewportBorderInsets.left;
            bounds.y += viewportBorderInsets.top;
            bounds.width -= viewportBorderInsets.left + viewportBorderInsets.right;
            bounds.height -= viewportBorderInsets.top + viewportBorderInsets.bottom;
            borderInsets = viewportBorderInsets;
        }
        else {
            borderInsets = new Insets(0, 0, 0, 0);
        }
        final Component component;
        // Preferred size of the view, or 0x0 without a viewport or view. It is compared with the
        // viewport extent, converted to view coordinates, to decide whether bars are needed.
        final Dimension preferredSize = (component = ((this.viewport != null) ? this.viewport.getView() : null)) != null ? component.getPreferredSize() : new Dimension(0, 0);
        final Dimension toViewCoordinates = (this.viewport != null) ? this.viewport.toViewCoordinates(bounds.getSize()) : new Dimension(0, 0);
        boolean isScrollable = false;
        int invalidBounds;
        // A negative width or height marks the area as unusable. No bar is shown and the view is
        // not asked about tracking.
        if (bounds.width >= 0 && bounds.height >= 0) {
            invalidBounds = 0;
        }
        else {
            invalidBounds = 1;
        }
        int tracksWidth = 0;
        int tracksHeight = 0;
        // Only a Scrollable view can track the viewport width or height. A tracked dimension never
        // needs a bar in the first pass.
        if (invalidBounds == 0 && component instanceof Scrollable) {
            final Scrollable scrollable = (Scrollable)component;
            isScrollable = true;
            tracksWidth = (scrollable.getScrollableTracksViewportWidth() ? 1 : 0);
            tracksHeight = (scrollable.getScrollableTracksViewportHeight() ? 1 : 0);
        }
        boolean vsbNeeded;
        // The bar starts at the content top minus the border's top inset so it spans the border.
        // Its height is filled in at the end.
        final Rectangle vsbBounds = new Rectangle(0, bounds.y - borderInsets.top, 0, 0);
        if (invalidBounds != 0) {
            vsbNeeded = false;
        }
        else if (this.vsbPolicy == 22) {
            vsbNeeded = true;
        }
        else if (this.vsbPolicy == 21) {
            vsbNeeded = false;
        }
        else {
            vsbNeeded = (tracksHeight == 0 && preferredSize.height > toViewCoordinates.height);
        }
        if (this.vsb != null && vsbNeeded) {
            // Passing false for leftToRight puts the bar on the left, so the content area shrinks
            // by the bar width and shifts right. The extent is recomputed so the horizontal check
            // sees the narrower viewport.
            this.layoutVerticalScrollBar(true, bounds, vsbBounds, borderInsets, false);
            toViewCoordinates.setSize(this.viewport.toViewCoordinates(bounds.getSize()));
        }
        boolean hsbNeeded;
        final Rectangle hsbBounds = new Rectangle(bounds.x - borderInsets.left, 0, 0, 0);
        if (invalidBounds != 0) {
            hsbNeeded = false;
        }
        else if (this.hsbPolicy == 32) {
            hsbNeeded = true;
        }
        else if (this.hsbPolicy == 31) {
            hsbNeeded = false;
        }
        else {
            hsbNeeded = (tracksWidth == 0 && preferredSize.width > toViewCoordinates.width);
        }
        if (this.hsb != null && hsbNeeded) {
            this.layoutHorizontalScrollBar(true, bounds, hsbBounds, borderInsets);
            // A horizontal bar lowers the height, so a vertical bar not needed before may now be
            // needed. Example: a view 90 high fits a 96-pixel viewport, but after a 16-pixel
            // horizontal bar only 80 remain and the vertical bar is added. This recheck ignores
            // height tracking.
            if (this.vsb != null && !vsbNeeded && this.vsbPolicy != 21) {
                toViewCoordinates.setSize(this.viewport.toViewCoordinates(bounds.getSize()));
                vsbNeeded = (preferredSize.height > toViewCoordinates.height);
                if (vsbNeeded) {
                    this.layoutVerticalScrollBar(true, bounds, vsbBounds, borderInsets, false);
                }
            }
        }
        if (this.viewport != null) {
            // The viewport is sized first so a Scrollable view can answer the tracking questions
            // for its real size.
            this.viewport.setBounds(bounds);
            if (isScrollable) {
                toViewCoordinates.setSize(this.viewport.toViewCoordinates(bounds.getSize()));
                final boolean hsbNeededBefore = hsbNeeded;
                final boolean vsbNeededBefore = vsbNeeded;
                // Tracking is asked again because the answers may change with the viewport's new
                // size. Only policies 20 and 30 are revisited here.
                final boolean currentTracksWidth = ((Scrollable)component).getScrollableTracksViewportWidth();
                final boolean currentTracksHeight = ((Scrollable)component).getScrollableTracksViewportHeight();
                if (this.vsb != null && this.vsbPolicy == 20) {
                    final boolean vsbWanted = !currentTracksHeight && preferredSize.height > toViewCoordinates.height;
                    if (vsbWanted != vsbNeeded) {
                        vsbNeeded = vsbWanted;
                        // Called with false, this removes the bar: the content area gets back the
                        // bar's earlier width and, because the bar sits on the left, moves its x
                        // back left.
                        this.layoutVerticalScrollBar(vsbNeeded, bounds, vsbBounds, borderInsets, false);
                        toViewCoordinates.setSize(this.viewport.toViewCoordinates(bounds.getSize()));
                    }
                }
                if (this.hsb != null && this.hsbPolicy == 30) {
                    final boolean hsbWanted = !currentTracksWidth && preferredSize.width > toViewCoordinates.width;
                    if (hsbWanted != hsbNeeded) {
                        hsbNeeded = hsbWanted;
                        this.layoutHorizontalScrollBar(hsbNeeded, bounds, hsbBounds, borderInsets);
                        if (this.vsb != null && !vsbNeeded && this.vsbPolicy != 21) {
                            toViewCoordinates.setSize(this.viewport.toViewCoordinates(bounds.getSize()));
                            vsbNeeded = (preferredSize.height > toViewCoordinates.height);
                            if (vsbNeeded) {
                                this.layoutVerticalScrollBar(true, bounds, vsbBounds, borderInsets, false);
                            }
                        }
                    }
                }
                // The viewport is resized again only if a bar appeared or disappeared in this
                // second pass.
                if (hsbNeededBefore != hsbNeeded || vsbNeededBefore != vsbNeeded) {
                    this.viewport.setBounds(bounds);
                }
            }
        }
        // Bars and headers extend over the viewport border by adding its insets back to the final
        // content size.
        vsbBounds.height = bounds.height + borderInsets.top + borderInsets.bottom;
        hsbBounds.width = bounds.width + borderInsets.left + borderInsets.right;
        rowHeadBounds.height = bounds.height + borderInsets.top + borderInsets.bottom;
        rowHeadBounds.y = bounds.y - borderInsets.top;
        colHeadBounds.width = bounds.width + borderInsets.left + borderInsets.right;
        colHeadBounds.x = bounds.x - borderInsets.left;
        if (this.rowHead != null) {
            this.rowHead.setBounds(rowHeadBounds);
        }
        if (this.colHead != null) {
            this.colHead.setBounds(colHeadBounds);
        }
        if (this.vsb != null) {
            if (vsbNeeded) {
                this.vsb.setVisible(true);
                this.vsb.setBounds(vsbBounds);
            }
            else {
                this.vsb.setVisible(false);
            }
        }
        if (this.hsb != null) {
            if (hsbNeeded) {
                this.hsb.setVisible(true);
                this.hsb.setBounds(hsbBounds);
            }
            else {
                this.hsb.setVisible(false);
            }
        }
        // Corners fill the gaps where strips meet. The left corners take the vertical bar's column
        // and the right corners the row header's column, with heights from the horizontal bar or
        // the column header.
        if (this.lowerLeft != null) {
            this.lowerLeft.setBounds(vsbBounds.x, hsbBounds.y, vsbBounds.width, hsbBounds.height);
        }
        if (this.lowerRight != null) {
            this.lowerRight.setBounds(rowHeadBounds.x, hsbBounds.y, rowHeadBounds.width, hsbBounds.height);
        }
        if (this.upperLeft != null) {
            this.upperLeft.setBounds(vsbBounds.x, colHeadBounds.y, vsbBounds.width, colHeadBounds.height);
        }
        if (this.upperRight != null) {
            this.upperRight.setBounds(rowHeadBounds.x, colHeadBounds.y, rowHeadBounds.width, colHeadBounds.height);
        }
    }

    /**
     * Reserves or releases room for the vertical bar in bounds. With modifyBounds true, the bar
     * width is its preferred width capped at the content width and never below zero, and bounds
     * loses that width. leftToRight true would place the bar at the right edge; false places it at
     * the left and moves bounds right. With modifyBounds false, the width recorded in
     * scrollBarBounds is given back.
     */
    private void layoutVerticalScrollBar(final boolean modifyBounds, final Rectangle bounds, final Rectangle scrollBarBounds, final Insets insets, final boolean leftToRight) {
        final int width = scrollBarBounds.width;
        if (modifyBounds) {
            final int max;
            scrollBarBounds.width = (max = Math.max(0, Math.min(this.vsb.getPreferredSize().width, bounds.width)));
            bounds.width -= max;
            if (leftToRight) {
                scrollBarBounds.x = bounds.x + bounds.width + insets.right;
            }
            else {
                scrollBarBounds.x = bounds.x - insets.left;
                bounds.x += max;
            }
        }
        else {
            bounds.width += width;
            if (!leftToRight) {
                bounds.x -= width;
            }
        }
    }

    /**
     * Same for the horizontal bar, which always goes at the bottom. Example: content height 96 and
     * a 16-pixel bar leave 80, and the bar's y becomes bounds.y + 80 plus the bottom border inset.
     */
    private void layoutHorizontalScrollBar(final boolean modifyBounds, final Rectangle bounds, final Rectangle scrollBarBounds, final Insets insets) {
        final int height = scrollBarBounds.height;
        if (modifyBounds) {
            final int max;
            scrollBarBounds.height = (max = Math.max(0, Math.min(bounds.height, this.hsb.getPreferredSize().height)));
            bounds.height -= max;
            scrollBarBounds.y = bounds.y + bounds.height + insets.bottom;
        }
        else {
            bounds.height += height;
        }
    }
}
