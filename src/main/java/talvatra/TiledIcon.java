/*
 * Icon that paints one tileWidth × tileHeight area of a larger image, starting at (srcX, srcY), at
 * the requested position without scaling.
 */
package talvatra;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;

public final class TiledIcon implements Icon {
    private final int srcX;
    private final int srcY;
    private final int tileWidth;
    private final int tileHeight;
    private final Image sourceImage;

    public TiledIcon(int srcX, int srcY, int tileWidth, int tileHeight, Image sourceImage) {
        this.srcX = srcX;
        this.srcY = srcY;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.sourceImage = sourceImage;
    }

    public void paintIcon(Component c, Graphics graphics, int x, int y) {
        // The target and source rectangles are the same size, so pixels are copied one to one. For
        // example, srcX 20 with a width of 16 copies source columns 20 to 36 to x to x+16.
        graphics.drawImage(sourceImage, x, y, x + tileWidth, y + tileHeight, srcX, srcY, srcX + tileWidth, srcY + tileHeight, c);
    }

    public int getIconWidth() {
        return tileWidth;
    }

    public int getIconHeight() {
        return tileHeight;
    }
}
