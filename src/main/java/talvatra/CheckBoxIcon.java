/*
 * Paints a 13-pixel check box icon by copying from cached images. On first use for the flat or the
 * normal border style, every combination of four states and unselected/selected is drawn once into
 * a 4×2 grid of cells. Each paint then copies a single 13×13 cell: paintIcon maps the button model
 * to a state column and the selection to a row. renderState draws one cell as box outline,
 * background, focus border and check mark. The single shared instance holds both lazily built
 * images.
 */
package talvatra;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

public final class CheckBoxIcon implements Icon, UIResource {

	private static final CheckBoxIcon instance;
	private static final int ICON_SIZE = 13;
	/**
	 * These constants are also column indexes in the cached image; column 0 is the enabled, idle
	 * state and has no constant.
	 */
	private static final int STATE_DISABLED = 1;
	private static final int STATE_PRESSED = 2;
	private static final int STATE_ARMED = 3;
	/**
	 * 1.5-pixel stroke, used only for the armed focus border.
	 */
	private static final BasicStroke stroke = new BasicStroke(1.5F);

	static {
		instance = new CheckBoxIcon();
	}

	public static Icon getInstance() {
		return instance;
	}

	/**
	 * Each image is built the first time its border style is requested and is kept for the life of
	 * the icon.
	 */
	private BufferedImage normalImage;
	private BufferedImage flatImage;

	private CheckBoxIcon() {
	}

    public final void paintIcon(Component c, Graphics g, int x, int y) {
        // Callers must install this icon only on JCheckBox components; any other component throws
        // ClassCastException here.
        JCheckBox cb = (JCheckBox)c;
        BufferedImage cache = getImage(cb);

        ButtonModel model = cb.getModel();
        boolean selected = model.isSelected();

        // Disabled takes precedence over everything. Pressed also requires armed, so a press that
        // is dragged off the box (pressed but not armed) is drawn as the idle state.
        final int state;
        if (!model.isEnabled()) {
            state = STATE_DISABLED;
        } else if (model.isPressed() && model.isArmed()) {
            state = STATE_PRESSED;
        } else if (model.isArmed()) {
            state = STATE_ARMED;
        } else {
            state = 0;
        }
        // The translation is undone in finally, so the caller's Graphics gets its origin back even
        // if drawing throws.
        g.translate(x, y);
        try {
            drawCachedImage(g, c, selected ? 1 : 0, state, cache);
        } finally {
            g.translate(-x, -y);
        }
    }

    public final int getIconWidth() {
        return ICON_SIZE;
    }

    public final int getIconHeight() {
        return ICON_SIZE;
    }

	// all states are cached in one image: columns are the states, rows are unselected/selected
	private BufferedImage getImage(JCheckBox cb) {
		// The flat and normal styles need separate caches because they fill the background
		// differently.
		if (cb.isBorderPaintedFlat()) {
			if (flatImage == null) {
				flatImage = new BufferedImage(ICON_SIZE*4, ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);
				renderAllStates(flatImage, true);
			}
			return flatImage;
		} else {
			if (normalImage == null) {
				normalImage = new BufferedImage(ICON_SIZE*4, ICON_SIZE*2, BufferedImage.TYPE_INT_ARGB);
				renderAllStates(normalImage, false);
			}
			return normalImage;
		}
	}

	private static void drawCachedImage(Graphics g, Component c, int selectedIndex, int stateIndex, BufferedImage image) {
		// Source cell origin. For example, armed and selected gives sx1 = 3*13 = 39 and sy1 = 13,
		// so the area 39..52 × 13..26 is copied 1:1 to 0..13.
		final int sx1 = stateIndex * ICON_SIZE;
		final int sy1 = selectedIndex * ICON_SIZE;
		g.drawImage(image, 0, 0, ICON_SIZE, ICON_SIZE, sx1, sy1, sx1 + ICON_SIZE, sy1 + ICON_SIZE, c);
	}

	private void renderAllStates(BufferedImage image, final boolean flatBorder) {
		final Graphics2D g2d = image.createGraphics();
		try {
			final Rectangle bounds = new Rectangle(0, 0, ICON_SIZE, ICON_SIZE);
			// Columns 0 to 3 cover every state constant; rows 0 and 1 are unselected and selected.
			for (int dstx = 0; dstx <= STATE_ARMED; dstx++) {
				final int tx = dstx * ICON_SIZE;
				for (int dsty = 0; dsty <= 1; dsty++) {
					final int ty = dsty * ICON_SIZE;
					final boolean selected = dsty == 1;
					// Translating per cell lets renderState draw at 0,0. Resetting in finally
					// keeps the next cell's offset relative to the image origin.
					g2d.translate(tx, ty);
					try {
						// The clip is set after translating, so it applies in cell coordinates and
						// stops strokes from spilling into neighbouring cells.
						g2d.setClip(bounds);
						renderState(g2d, dstx, selected, flatBorder);
					} finally {
						g2d.translate(-tx, -ty);
					}
				}
			}
		} finally {
			g2d.dispose();
		}
	}

	private void renderState(Graphics2D g2d, int state, boolean selected, boolean flatBorder) {
		final boolean enabled = state != STATE_DISABLED;
		// Antialiasing covers only the box and background. The previous hint is restored before
		// the focus border and check mark are drawn.
		final Object oldHint = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		try {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// drawRect with size 12 covers pixels 0 to 12, the whole 13-pixel cell. The background
			// then fills the 11×11 interior starting at 1,1.
			drawBox(g2d, enabled, 0, 0, 12);
			if (enabled)
				fillBackground(g2d, 1, 1, 11, state == STATE_PRESSED, flatBorder);
		} finally {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHint);
		}

		if (state == STATE_ARMED) {
			drawFocusBorder(g2d, 1, 1, 11);
		}

		if (selected) {
			drawCheckMark(g2d, enabled, 3, 3, 6);
		}
	}

	private static void drawBox(Graphics2D g, boolean enabled, int x, int y, int w) {
		g.setColor(enabled ? MetalLookAndFeel.getControlDarkShadow() : MetalLookAndFeel.getControlDisabled());
		g.drawRect(x, y, w, w);
	}

	private static void drawCheckMark(Graphics2D g, boolean enabled, int x, int y, int w) {
		g.setColor(enabled ? UIManager.getColor("CheckBox.check") : MetalLookAndFeel.getControlDisabled());
		final int x2 = x + w;
		final int y2 = y + w;
		// With x=3, y=3, w=6: cy=5, cx=4, x2=y2=9. This draws a three-pixel-thick short stroke
		// from (3,5) to (4,8) and a long stroke from (5,7)-(5,9) up to (9,3)-(9,5).
		final int cy = y + w/3;
		final int cx = x + w/2 - 2;
		g.drawLine(x, cy, cx, y2 - 3);
		g.drawLine(x, cy + 1, cx, y2 - 2);
		g.drawLine(x, cy + 2, cx, y2 - 1);
		g.drawLine(cx + 1, y2 - 2, x2, y);
		g.drawLine(cx + 1, y2 - 1, x2, y + 1);
		g.drawLine(cx + 1, y2, x2, y + 2);
	}

	private static void fillBackground(Graphics2D g2d, int xoff, int yoff, int extent, boolean selected, boolean flatBorder) {
		// The flat style uses a plain window-background fill. Otherwise a diagonal gradient runs
		// from the top-left to the bottom-right corner.
		if (flatBorder) {
			g2d.setColor(TalvaTraLookAndFeel.getWindowBackground());
		} else {
			final Color gradientStart;
			final Color gradientEnd;
			if (selected) {
				gradientStart = TalvaTraLookAndFeel.getControlShadow();
				gradientEnd = TalvaTraLookAndFeel.getControlHighlight();
			} else {
				gradientStart = TalvaTraLookAndFeel.getControl();
				gradientEnd = TalvaTraLookAndFeel.getControlHighlight().brighter();
			}
			g2d.setPaint(new GradientPaint(xoff, yoff, gradientStart, xoff + extent, yoff + extent, gradientEnd));
		}
		g2d.fillRect(xoff, yoff, extent, extent);
	}

	private static void drawFocusBorder(Graphics2D g2d, int xoff, int yoff, int extent) {
		// Only the stroke is restored here. The paint set below stays on g2d, and later drawing
		// sets its own colour first.
		final Stroke oldStroke = g2d.getStroke();
		try {
			g2d.setStroke(stroke);
			g2d.setPaint(GradientPainter.createShadowGradient(xoff, yoff, xoff + extent, yoff + extent));
			g2d.drawRect(xoff, yoff, extent, extent);
		} finally {
			g2d.setStroke(oldStroke);
		}
	}

}
