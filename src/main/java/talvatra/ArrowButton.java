/*
 * Draws a scroll-bar style arrow button. The ScrollBarComponent paints the button face, then the
 * arrow is drawn span by span in the direction given as a SwingConstants compass value. The fixed
 * size sets the minimum and preferred size, one pixel shorter along the arrow's axis, and the
 * maximum size is unbounded. Paint state comes from the parent's enabled flag, so the button must
 * sit inside a container when painted.
 */
package talvatra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

public final class ArrowButton
	extends JButton
{
	private final Color highlightColor;
	private final int size;
	private final int direction;
	private final ScrollBarComponent painter;


	public ArrowButton(int direction, int size, ScrollBarComponent painter)
	{
		this.painter = painter;

		this.setFocusable(false);
		this.setRequestFocusEnabled(false);

		this.setBackground(UIManager.getColor("control"));

		// The highlight colour is read once into a final field, so a later UIManager change does
		// not alter the arrow.
		this.highlightColor = UIManager.getColor("ScrollBar.thumbHighlight");

		this.direction = direction;
		this.size = size;
	}

	public Dimension getMinimumSize()
	{
		// Vertical arrows get size wide by size - 1 high, and horizontal ones the reverse, so size
		// 16 gives 16x15 for NORTH; any other direction value gives 0x0.
		if (direction == SwingConstants.NORTH) {
			return new Dimension(size, size - 1);
		}
		else if (direction == SwingConstants.SOUTH) {
			return new Dimension(size, size - 1);
		}
		else if (direction == SwingConstants.EAST) {
			return new Dimension(size - 1, size);
		}
		else if (direction == SwingConstants.WEST) {
			return new Dimension(size - 1, size);
		}

		return new Dimension(0, 0);
	}

	public Dimension getMaximumSize()
	{
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}

	/**
	 * All drawing comes from the painter and the loops below, with no call to super.paint.
	 */
	public void paint(Graphics graphics)
	{
		Graphics2D g = (Graphics2D) graphics;

		// Enablement follows the parent rather than the button itself, so disabling the container
		// greys the arrow.
		boolean isEnabled = this.getParent().isEnabled();
		boolean isSelected = this.getModel().isPressed();

		int width = this.getWidth();
		int height = this.getHeight();

		Color arrowColor;
		if (isEnabled) {
			double rgbFactor = 0.50;

			arrowColor = GraphicsUtil.deriveColor(this.highlightColor, 1.0, rgbFactor);
		}
		else {
			arrowColor = MetalLookAndFeel.getControlDisabled();
		}

		this.painter.paintButton(g, width, height,
				(direction == SwingConstants.NORTH) || (direction == SwingConstants.SOUTH),
				isSelected);

		// Arrow length grows with the button: a 16x15 button gives 31 / 4 - 4 = 3.
		int length = (width + height) / 4 - 4;

		g.setColor(arrowColor);

		// Each step draws a 3-pixel vertical span at center - x and center + x, one row lower than
		// the last, which puts the tip at the top. For 16x15, center is 7 and y starts at (15 - 3
		// - 3) / 2 = 4, giving rows 4-6 at column 7, then 5-7 at columns 6 and 8, then 6-8 at 5
		// and 9.
		if (direction == SwingConstants.NORTH) {
			int center = (width - 1) / 2;
			int x = 0;
			int y = (height - length - 3) / 2;
			int yLast = y + 2;

			// arrow part
			while (x < length) {
				GraphicsUtil.drawVerticalSpan(g, center - x, y, yLast);
				if (x > 0) {
					GraphicsUtil.drawVerticalSpan(g, center + x, y, yLast);
				}
				y++;
				yLast++;
				x++;
			}

			// This brings yLast back to y, so the wider part draws one single-pixel pair, which in
			// the 16x15 case is row 7 at columns 4 and 10.
			yLast -= 2;

			// wider part
			while (yLast >= y) {
				GraphicsUtil.drawVerticalSpan(g, center - x, y, yLast);
				GraphicsUtil.drawVerticalSpan(g, center + x, y, yLast);

				y++;
				yLast--;
				x++;
			}
		}
		else if (direction == SwingConstants.SOUTH) {
			// arrow part
			int center = (width - 1) / 2;
			int x = 0;
			// Starts below centre and moves up each step, so the tip points down; y += 2
			// afterwards again leaves one single-pixel pair.
			int y = (height + length - 3) / 2;
			int yLast = y + 2;

			while (x < length) {
				GraphicsUtil.drawVerticalSpan(g, center - x, y, yLast);

				if (x > 0) {
					GraphicsUtil.drawVerticalSpan(g, center + x, y, yLast);
				}
				y--;
				yLast--;
				x++;
			}

			y += 2;

			// wider part
			while (yLast >= y) {
				GraphicsUtil.drawVerticalSpan(g, center - x, y, yLast);
				GraphicsUtil.drawVerticalSpan(g, center + x, y, yLast);

				y++;
				yLast--;
				x++;
			}
		}
		else if (direction == SwingConstants.WEST) {
			// arrow part
			int center = (height - 1) / 2;
			int x = 0;
			// This mirrors NORTH on the other axis: y and yLast are x coordinates here, so
			// horizontal spans widen from a tip on the left.
			int y = (width - length - 3) / 2;
			int yLast = y + 2;

			while (x < length) {
				GraphicsUtil.drawHorizontalSpan(g, y, yLast, center - x);

				if (x > 0) {
					GraphicsUtil.drawHorizontalSpan(g, y, yLast, center + x);
				}
				y++;
				yLast++;
				x++;
			}

			// wider part
			yLast -= 2;

			while (yLast >= y) {
				GraphicsUtil.drawHorizontalSpan(g, y, yLast, center - x);
				GraphicsUtil.drawHorizontalSpan(g, y, yLast, center + x);

				y++;
				yLast--;
				x++;
			}
		}
		else if (direction == SwingConstants.EAST) {
			// arrow part
			int center = (height - 1) / 2;
			int x = 0;
			int y = (width + length - 3) / 2;
			int yLast = y + 2;

			while (x < length) {
				GraphicsUtil.drawHorizontalSpan(g, y, yLast, center - x);

				if (x > 0) {
					GraphicsUtil.drawHorizontalSpan(g, y, yLast, center + x);
				}
				y--;
				yLast--;
				x++;
			}

			// wider part
			y += 2;

			while (yLast >= y) {
				GraphicsUtil.drawHorizontalSpan(g, y, yLast, center - x);
				GraphicsUtil.drawHorizontalSpan(g, y, yLast, center + x);

				y++;
				yLast--;
				x++;
			}
		}
	}
}
