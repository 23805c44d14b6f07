/*
 * Process-wide registry of application frames, created once by install2 with a delegate that
 * supplies the icon, customizers and window matching. Frames live in an ObserverRegistry; showing
 * or closing one re-initialises the components of all registered frames, and the delegate is told
 * when the last frame closes. computeBounds picks a free spot for a new window among the existing
 * ones.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class WindowManager {
    private static WindowManager instance;
    public final ObserverRegistry windows = new ObserverRegistry();

    private final WindowManagerDelegate provider;

    public static WindowManager install2(final WindowManagerDelegate provider) {
        // A second install fails this check; getInstance fails before the first.
        Assertions2.isTrue(instance == null);
        instance = new WindowManager(provider);
        return instance;
    }

    public static WindowManager getInstance() {
        Assertions2.notNull(instance, "You need to call install() before");
        return instance;
    }

    private WindowManager(final WindowManagerDelegate provider) {
        Assertions2.notNull(provider);
        this.provider = provider;
    }


    public final Image getIcon() {
        return provider.getIcon();
    }

    public final void showWindow(final BaseFrame2 f) {
        // Registered and refreshed before it becomes visible.
        windows.add(f);
        refreshAll();
        f.setVisible(true);
    }

    public final boolean containsWindowFor(final Object ctx) {
        Assertions2.notNull(ctx);
        final ViewWindow w = findWindowFor(ctx);
        return (w != null);
    }

    public final ViewWindow findWindowFor(final Object ctx) {
        final Collection targets = windows.getTargets();
        for (final BaseFrame2 settings : (Collection<BaseFrame2>) targets) {
            // Returns the view window of the first frame the delegate matches to ctx, or null.
            if (provider.isWindowFor(settings, ctx) == true) {
                return settings.getViewWindow();
            }
        }

        return null;
    }

    public final void notifyHidden(final BaseFrame2 window) {
        Assertions2.notNull(window);
        final Collection items = windows.getItems(window);
        // Detaches every menu controller registered under this frame.
        for (final AbstractMenuController hp : (Collection<AbstractMenuController>) items) {
            hp.detach();
        }
    }

    public final Rectangle computeBounds(final Dimension size) {
        final GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
        final Rectangle bounds = env.getMaximumWindowBounds();

        final Collection windows = this.windows.getAllItems();
        int i = 0;
        final Rectangle[] existing = new Rectangle[windows.size()];
        for (final Iterator iterator = windows.iterator(); iterator.hasNext();) {
            final BaseFrame settings = (BaseFrame) iterator.next();
            // getBounds returns a new Rectangle, so shifting it by the usable area's origin, e.g.
            // (100, 125) with origin (0, 25) becoming (100, 100), leaves the frame itself
            // untouched.
            existing[i] = settings.getBounds();
            existing[i].x -= bounds.x;
            existing[i].y -= bounds.y;
            i++;
        }

        final WindowPlacer alg = new WindowPlacer(bounds.getSize());
        return new Rectangle(alg.findFreePosition(existing, size), size);
    }

    public final void requestClose(final BaseFrame2 window) {
        window.getViewWindow().refresh();

        // The last remaining window is refreshed but not closed.
        if (!windows.hasSingleEntry())
            closeAndRemove(window);
    }

    public final void closeAndRemove(final BaseFrame2 window) {
        window.getViewWindow().refresh();

        // Hidden and disposed before removal; the remaining frames are then refreshed and the
        // delegate notified when none are left.
        window.setVisible(false);
        window.dispose();
        windows.remove(window);
        refreshAll();
        if (windows.isEmpty()) {
            provider.onAllWindowsClosed();
        }
    }

    public final boolean closeAllIfPossible() {
        final Collection c = windows.getTargets();
        // All-or-nothing: if any window's view is not ready, none is closed and false is returned.
        for (final Iterator iterator = c.iterator(); iterator.hasNext();) {
            final BaseFrame2 w = (BaseFrame2) iterator.next();
            if (!w.getViewWindow().isReady()) {
                return false;
            }
        }
        for (final BaseFrame2 w : (Collection<BaseFrame2>) c) {
            closeAndRemove(w);
        }

        return true;
    }

    public final BaseFrame2 findWindow(final AbstractMenuController hp) {
        return windows.findOwner(hp);
    }

    public final boolean isOnlyWindow(final BaseFrame2 window) {
        final Collection c = windows.getTargets();
        // True only when exactly one frame is registered and it is this same object.
        if (c.size() == 1 && c.iterator().next() == window) {
            return true;
        }

        return false;
    }

    public final void refreshAll() {
        final Collection c = windows.getAllItems();
        for (final BaseFrame ha : (Collection<BaseFrame>) c) {
            ha.initComponents();
        }
    }

    public final List getCustomizers(final BaseFrame2 window) {
        return provider.getCustomizers();
    }

}
