/*
 * Centres an icon inside a box of a given size, either as a wrapping Icon that reports the box
 * size and paints the inner icon at an offset, or by painting it once into a new image.
 */
package talvatra;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class IconScaler
	implements Icon
{
	private final int width;
	private final int height;
	private final int offsetX;
	private final int offsetY;
	private final Icon icon;

	public static Icon padIcon(int width, int height, Icon icon)
	{
		// Returns the icon unchanged when either dimension already matches; otherwise each offset
		// is half the difference, e.g. a 16x16 icon in a 20x24 box gives offsets 2 and 4.
		if (icon.getIconWidth() == width || icon.getIconHeight() == height)
		{
			return icon;
		}
		else
		{
			return new IconScaler(width, height, icon, (width - icon.getIconWidth()) / 2, (height - icon.getIconHeight()) / 2);
		}
	}

	public static ImageIcon toImageIcon(int width, int height, Icon icon)
	{
		// Image type 2 is BufferedImage.TYPE_INT_ARGB, so areas the icon does not cover stay
		// transparent.
		BufferedImage image = new BufferedImage(width, height, 2);
		Graphics2D graphics = image.createGraphics();
		try
		{
			// Paints with a null component; the finally block disposes the graphics even if
			// painting throws.
			icon.paintIcon(null, graphics, (width - icon.getIconWidth()) / 2, (height - icon.getIconHeight()) / 2);
		}
		finally
		{
			graphics.dispose();
		}

		return new ImageIcon(image);
	}

	private IconScaler(int width, int height, Icon icon, int offsetX, int offsetY)
	{
		Assertions2.notNull(icon);
		this.width = width;
		this.height = height;
		this.icon = icon;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public final int getIconWidth()
	{
		return width;
	}

	public final int getIconHeight()
	{
		return height;
	}

	public final void paintIcon(Component component, Graphics graphics, int x, int y)
	{
		icon.paintIcon(component, graphics, x + offsetX, y + offsetY);
	}
}
