/*
 * Stores a window's bounds and state flags and persists them as integers. Integer.MIN_VALUE marks
 * a coordinate or size as unset, and getBounds returns null until all four values are usable.
 * clampToScreen clears stored bounds that no longer fit the screen. Every instance method is
 * synchronized on the object.
 */
package talvatra;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

public final class WindowState implements Persistable {
    private int boundsX = Integer.MIN_VALUE;
    private int boundsY = Integer.MIN_VALUE;
    private int boundsWidth = Integer.MIN_VALUE;
    private int boundsHeight = Integer.MIN_VALUE;

    public int state;

    public synchronized Rectangle getBounds() {
        if (boundsX == Integer.MIN_VALUE) return null;
        if (boundsY == Integer.MIN_VALUE) return null;
        // Any negative size counts as unset. For example, width -1 gives null just as MIN_VALUE
        // does.
        if (boundsWidth < 0) return null;
        if (boundsHeight < 0) return null;

        return new Rectangle(boundsX, boundsY, boundsWidth, boundsHeight);
    }

    public synchronized void setBounds(Rectangle bounds) {
        if (bounds != null) {
            this.boundsX = bounds.x;
            this.boundsY = bounds.y;
            this.boundsWidth = bounds.width;
            this.boundsHeight = bounds.height;
        }
        else {
            this.boundsX = Integer.MIN_VALUE;
            this.boundsY = Integer.MIN_VALUE;
            this.boundsWidth = Integer.MIN_VALUE;
            this.boundsHeight = Integer.MIN_VALUE;
        }
    }

    public synchronized int getMaximizedFlags() {
        // Keeps only the maximized bits. For example, state ICONIFIED|MAXIMIZED_BOTH, which is 1|6
        // = 7, gives 6.
        return state & (Frame.MAXIMIZED_HORIZ | Frame.MAXIMIZED_VERT);
    }

    public synchronized void writeTo(PropertySetter2 writer) throws AppException {
        writer.setIntegerValue("x", boundsX);
        writer.setIntegerValue("y", boundsY);
        writer.setIntegerValue("width", boundsWidth);
        writer.setIntegerValue("height", boundsHeight);
        writer.setIntegerValue("maximized", state);
    }

    public synchronized void readFrom(TypedPropertyStore reader) throws AppException {
        // Each missing key keeps the current value, so a partial store leaves the other fields as
        // they were.
        boundsX = reader.readIntOrDefault("x", boundsX);
        boundsY = reader.readIntOrDefault("y", boundsY);
        boundsWidth = reader.readIntOrDefault("width", boundsWidth);
        boundsHeight = reader.readIntOrDefault("height", boundsHeight);

        state = reader.readIntOrDefault("maximized", state);
    }

    public static void clampToScreen(WindowState windowState) {
        if (windowState == null) return;
        Rectangle bounds = windowState.getBounds();
        if (bounds == null) return;

        Rectangle maxBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();

        // Only size is compared, not position. For example, a window 2000 wide on a maximum area
        // 1920 wide loses its bounds, so callers then see null.
        if ((bounds.getWidth() > maxBounds.getWidth()) || (bounds.getHeight() > maxBounds.getHeight()))
            windowState.setBounds(null);
    }

}
