/*
 * Cuts icons from a grid of equal tiles in one image, where tiles are separated by spacing pixels
 * in both directions. createTileIcon returns a TiledIcon that draws straight from the shared
 * source image. renderTile paints such a tile once into its own ARGB buffer and wraps that buffer
 * in an ImageIcon.
 */
package talvatra;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class TiledIconFactory {
    private final ImageIcon image;
    private final int tileHeight;
    private final int tileWidth;
    private final int spacing;

    /**
     * The height comes before the width in these arguments.
     */
    public TiledIconFactory(ImageIcon image, int tileHeight, int tileWidth, int spacing) {
        this.image = image;
        this.tileHeight = tileHeight;
        this.tileWidth = tileWidth;
        this.spacing = spacing;
    }

    public Icon renderTile(int row, int column) {
        Icon icon = createTileIcon(row, column);
        // A TYPE_INT_ARGB buffer keeps any transparency in the tile. The Graphics is disposed in
        // finally, even if painting fails.
        BufferedImage buffer = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);

        Graphics graphics = buffer.createGraphics();
        try {
            icon.paintIcon(null, graphics, 0, 0);
        } finally {
            graphics.dispose();
        }

        return new ImageIcon(buffer);
    }

    public Icon createTileIcon(int row, int column) {
        // Each step covers one tile plus the gap after it. Column 2 with a width of 16 and a
        // spacing of 1 starts at 2 × 17 = 34.
        int srcX = column * (tileWidth + spacing);
        int srcY = row * (tileHeight + spacing);
        return new TiledIcon(srcX, srcY, tileWidth, tileHeight, image.getImage());
    }
}
