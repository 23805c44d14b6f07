/*
 * Puts a shadow border around a delegate Popup's content. create takes an instance from a shared
 * pool of at most five, or makes a new one. init saves the content parent's border and opacity
 * before installing the shadow border, and hide restores them, clears references and returns the
 * instance to the pool, so it must not be used afterwards. When the content sits in a JWindow,
 * show first captures the screen strips under the bottom and right edges and repaints the root
 * layer into them, keeping both as client properties that hide removes.
 */
package talvatra;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;
import javax.swing.JWindow;
import javax.swing.Popup;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * A class which wraps a Popup to produce a shadow
 */
public final class ShadowPopup extends Popup {
    /**
     * A single shared border. hide compares against it by identity to tell whether init installed
     * it, which init skips for combo box owners.
     */
    private static final Border popupBorder = ShadowBorder.getInstance();

    private static final Point tmpPoint = new Point();
    private static final Rectangle tmpRect = new Rectangle();
    /**
     * Created on the first create call and guarded by the componentType monitor; recycle relies on
     * create having made it.
     */
    private static List pool;

    private Component owner;
    private Component content;
    private int x;
    private int y;
    private Popup delegate;
    private Border savedBorder;
    private boolean savedOpaque;
    private Container heavyContainer;
    // cached class object, used as the lock for the popup pool
    public static Class componentType;

    public static Popup create(Component owner, Component content, int x, int y, Popup delegate) {
        Class cls = componentType;
        if (cls == null) {
            // Resolves to ShadowPopup.class and is cached, so create and recycle lock the same
            // object.
            cls = (new ShadowPopup[0]).getClass().getComponentType();
            componentType = cls;
        }
        ShadowPopup popup;
        synchronized (cls) {
            if (pool == null) {
                pool = new ArrayList(5);
            }
            popup = pool.size() > 0 ? (ShadowPopup) pool.remove(0) : new ShadowPopup();
        }
        popup.init(owner, content, x, y, delegate);
        return popup;
    }

    public final void hide() {
        JComponent contentContainer = (JComponent) content.getParent();
        delegate.hide();

        // Restoring happens only while the border is still this one; for combo box owners init
        // changed nothing, so nothing is restored.
        if (contentContainer.getBorder() == popupBorder) {
            contentContainer.setBorder(savedBorder);
            contentContainer.setOpaque(savedOpaque);

            savedBorder = null;

            if (heavyContainer != null) {
                contentContainer.putClientProperty(PopupFactoryWrapper.FIRST_MARKER, null);
                contentContainer.putClientProperty(PopupFactoryWrapper.SECOND_MARKER, null);

                heavyContainer = null;
            }
        }

        owner = null;
        content = null;
        delegate = null;
        recycle(this);
    }

    public final void show() {
        if (heavyContainer != null) {
            // The capture happens before the delegate shows, so the strips record what lies
            // beneath the popup rather than the popup itself.
            captureShadow();
        }
        delegate.show();
    }

    private static void recycle(ShadowPopup popup) {
        Class cls = componentType;
        if (cls == null) {
            cls = (new ShadowPopup[0]).getClass().getComponentType();
            componentType = cls;
        }
        synchronized (cls) {
            if (pool.size() < 5) {
                pool.add(popup);
            }
        }
    }

    private void init(Component owner, Component content, int x, int y, Popup delegate) {
        this.owner = owner;
        this.content = content;
        this.delegate = delegate;

        this.x = x;
        this.y = y;

         // Combo box popups keep their own look, with no border and no resize.
         if (owner instanceof JComboBox)
         {
             return;
         }

        Container panelContainer = null, parent = content.getParent();
        while (parent != null) {
            // The nearest JWindow ancestor marks a heavyweight popup that show will shadow, and
            // its background is matched to the content.
            if (parent instanceof JWindow) {
                parent.setBackground(content.getBackground());
                heavyContainer = parent;
                break;
            } else if (parent instanceof Panel) {
                final Color bkgr = parent.getBackground();
                // For an AWT Panel, the content's RGB is kept with zero alpha, giving a fully
                // transparent background; e.g. 0xFF336699 becomes 0x00336699. A background that
                // already equals this is left alone.
                final int packedRGB = content.getBackground().getRGB() & 0xFFFFFF;
                if (bkgr == null || bkgr.getRGB() != packedRGB) {
                    parent.setBackground(new Color(packedRGB, true));
                }
                panelContainer = parent;
                break;
            } else {
                parent = parent.getParent();
            }
        }

        JComponent contentContainer = (JComponent) content.getParent();
        // The original opacity and border are saved so that hide can restore them.
        savedOpaque = contentContainer.isOpaque();
        savedBorder = contentContainer.getBorder();

        contentContainer.setOpaque(false);
        contentContainer.setBorder(popupBorder);

        // The shadow border adds insets, so the heavyweight panel or window, or else the content
        // container, is resized to its new preferred size.
        if (panelContainer != null) {
            panelContainer.setSize(panelContainer.getPreferredSize());
            return;
        }
        if (heavyContainer != null) {
            heavyContainer.setSize(heavyContainer.getPreferredSize());
            return;
        }

        contentContainer.setSize(contentContainer.getPreferredSize());
    }

    private void captureShadow() {
        try {
            Robot shadowBot = new Robot();

            // The preferred size is read after the border was installed, so it includes the shadow
            // insets.
            final Dimension heavyPrefSize = heavyContainer.getPreferredSize();
            final int width = heavyPrefSize.width;
            final int height = heavyPrefSize.height;

            // Captures two screen strips 5 pixels thick: one along the bottom edge into leftShadow
            // and one down the right edge into rightShadow. E.g. x=100, y=200 and size 300x150
            // give (100,345,300,5) and (395,200,5,145).
            tmpRect.setBounds(x, y + height - 5, width, 5);
            BufferedImage leftShadow = shadowBot.createScreenCapture(tmpRect);

            tmpRect.setBounds(x + width - 5, y, 5, height - 5);
            BufferedImage rightShadow = shadowBot.createScreenCapture(tmpRect);

            JComponent contentContainer = (JComponent) content.getParent();
            contentContainer.putClientProperty(PopupFactoryWrapper.FIRST_MARKER, leftShadow);
            contentContainer.putClientProperty(PopupFactoryWrapper.SECOND_MARKER, rightShadow);

            JComponent rootLayer = findRootLayer(owner);
            // Without a root layer, the raw screen captures are kept as they are.
            if (rootLayer == null) {
                return;
            }

            final int layerWidth = rootLayer.getWidth(), layerHeight = rootLayer.getHeight();

            tmpPoint.x = x;
            tmpPoint.y = y;
            // The popup's screen origin is converted into root-layer coordinates so that the same
            // strips can be repainted from the application's own components.
            SwingUtilities.convertPointFromScreen(tmpPoint, rootLayer);

            tmpRect.x = tmpPoint.x;
            tmpRect.y = tmpPoint.y + height - 5;
            tmpRect.width = width;
            tmpRect.height = 5;

            // Each strip is trimmed to the layer's width and height; a strip lying fully outside
            // ends up empty and is skipped.
            if (tmpRect.x + tmpRect.width > layerWidth) {
                tmpRect.width = layerWidth - tmpRect.x;
            }

            if (tmpRect.y + tmpRect.height > layerHeight) {
                tmpRect.height = layerHeight - tmpRect.y;
            }

            if (!tmpRect.isEmpty()) {
                Graphics boxGraphics = leftShadow.createGraphics();
                // Translating by the strip origin and clipping to the strip means painting the
                // whole layer puts only the strip's pixels into the image, starting at its origin.
                boxGraphics.translate(-tmpRect.x, -tmpRect.y);
                boxGraphics.setClip(tmpRect);

                final boolean doubleBuffered = rootLayer.isDoubleBuffered();
                // Double buffering is switched off during the paint so the layer draws straight
                // into the image graphics, then set back to its previous value.
                rootLayer.setDoubleBuffered(false);

                rootLayer.paint(boxGraphics);

                rootLayer.setDoubleBuffered(doubleBuffered);

                boxGraphics.dispose();
            }

            tmpRect.x = tmpPoint.x + width - 5;
            tmpRect.y = tmpPoint.y;
            tmpRect.width = 5;
            tmpRect.height = height - 5;

            if (tmpRect.x + tmpRect.width > layerWidth) {
                tmpRect.width = layerWidth - tmpRect.x;
            }

            if (tmpRect.y + tmpRect.height > layerHeight) {
                tmpRect.height = layerHeight - tmpRect.y;
            }

            if (!tmpRect.isEmpty()) {
                final Graphics boxGraphics = rightShadow.createGraphics();

                boxGraphics.translate(-tmpRect.x, -tmpRect.y);
                boxGraphics.setClip(tmpRect);

                final boolean doubleBuffered = rootLayer.isDoubleBuffered();
                rootLayer.setDoubleBuffered(false);

                rootLayer.paint(boxGraphics);

                rootLayer.setDoubleBuffered(doubleBuffered);

                boxGraphics.dispose();
            }

        } catch (AWTException e) {
            // ignored; the popup is then shown without a shadow
        } catch (SecurityException e) {
            // ignored; the popup is then shown without a shadow
        }
    }

    /**
     * Starts at the component if it is a Container, else at its parent, and climbs to the first
     * Window. Each JRootPane passed that is not inside a JInternalFrame replaces the result with
     * its layered pane, so the outermost one wins. Without such a root pane, the starting
     * container is returned, and a null component gives null.
     */
    private static JComponent findRootLayer(Component component) {

        Container parent = null, result = null;

        if (component != null) {
            parent = component instanceof Container ? (Container) component : component.getParent();
        }

        result = parent;

        while (parent != null) {
            if (parent instanceof JRootPane) {
                if (!(parent.getParent() instanceof JInternalFrame)) {
                    result = ((JRootPane) parent).getLayeredPane();
                }
            } else if (parent instanceof Window) {
                break;
            }

            parent = parent.getParent();
        }

        return (JComponent) result;
    }
}
