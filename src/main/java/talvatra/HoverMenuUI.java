/*
 * A Swing menu UI delegate, created per component through createUI, that changes rollover handling
 * and painting for JMenu items. A mouse listener sets the button model's rollover flag on enter
 * and clears it on exit, and uninstallListeners removes it again. The background is filled with
 * the supplied color only for a selected submenu. Selected top-level menus and unselected menus
 * keep the item's own background. Disabled text uses the look-and-feel's disabled color or, if
 * there is none, a two-pass embossed drawing.
 */
package talvatra;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicMenuUI;

/**
 * A custom UI for menus that highlight the selected item or sub-menu in a color of the current Look-and-Feel.
 */
public final class HoverMenuUI extends BasicMenuUI {

    private MouseListener rolloverListener;

    /**
     * Each component gets its own delegate, so rolloverListener always belongs to a single menu.
     */
    public static ComponentUI createUI(JComponent x) {
        return new HoverMenuUI();
    }

    @Override
    public final void installListeners() {
        super.installListeners();

        rolloverListener = new MouseAdapter() {

            @Override
            public final void mouseEntered(MouseEvent evt) {
                // The source is the menu item the listener was added to in this method.
                AbstractButton button = (AbstractButton) evt.getSource();
                ButtonModel buttonModel = button.getModel();
                buttonModel.setRollover(true);
            }

            @Override
            public final void mouseExited(MouseEvent evt) {
                AbstractButton button = (AbstractButton) evt.getSource();
                ButtonModel buttonModel = button.getModel();
                buttonModel.setRollover(false);
            }
        };
        menuItem.addMouseListener(rolloverListener);
    }

    @Override
    public final void uninstallListeners() {
        super.uninstallListeners();

        // Guards against uninstalling when nothing was installed, or uninstalling twice.
        if (rolloverListener == null) {
            return;
        }

        menuItem.removeMouseListener(rolloverListener);
        // Clearing the field makes a second uninstall return early.
        rolloverListener = null;
    }

    @Override
    public final void paintBackground(Graphics gfx, JMenuItem menuItem, Color backgroundColor) {
        // Non-opaque items get no background painting.
        if (!menuItem.isOpaque()) {
            return;
        }

        // The caller's color is restored in finally, even if filling throws.
        Color orgColor = gfx.getColor();
        try {
            ButtonModel model = menuItem.getModel();

            // isSubmenu casts to JMenu, so this UI must only be installed on JMenu components.
            boolean isSubMenuHovered = model.isSelected() && isSubmenu(menuItem);

            gfx.setColor(isSubMenuHovered ? backgroundColor : menuItem.getBackground());

            gfx.fillRect(0, 0, menuItem.getWidth(), menuItem.getHeight());
        }
        finally {
            gfx.setColor(orgColor);
        }
    }

    @Override
    public final void paintText(Graphics gfx, JMenuItem menuItem, Rectangle textRect, String text) {
        ButtonModel model = menuItem.getModel();

        FontMetrics fm = gfx.getFontMetrics();
        int mnemonicIndex = menuItem.getDisplayedMnemonicIndex();

        /* Draw the Text */
        if (model.isEnabled()) {
            /*** paint the text normally */
            if (model.isSelected()) {
                // A selected top-level menu keeps the graphics' current color, while a selected
                // submenu switches to selectionForeground.
                boolean isHover = ((JMenu) menuItem).isTopLevelMenu();

                if (!isHover) {
                    gfx.setColor(selectionForeground);
                }
            }
        }
        else {
            // When the look-and-feel defines a Color for this key, the text is drawn once with it
            // at the end of the method.
            Object obj = UIManager.get("MenuItem.disabledForeground");
            if (obj instanceof Color) {
                gfx.setColor((Color) obj);
            }
            else {
                // The text is drawn twice, first brighter at the normal position and then darker
                // one pixel up and to the left. The return skips the final draw.
                gfx.setColor(menuItem.getBackground().brighter());
                BasicGraphicsUtils.drawStringUnderlineCharAt(gfx, text, mnemonicIndex, textRect.x, textRect.y + fm.getAscent());
                gfx.setColor(menuItem.getBackground().darker());

                BasicGraphicsUtils.drawStringUnderlineCharAt(gfx, text, mnemonicIndex, textRect.x - 1, textRect.y + fm.getAscent() - 1);

                return;
            }
        }

        // The baseline is the text rectangle's top plus the font ascent, and the character at
        // mnemonicIndex is underlined.
        BasicGraphicsUtils.drawStringUnderlineCharAt(gfx, text, mnemonicIndex, textRect.x, textRect.y + fm.getAscent());
    }

    private static boolean isSubmenu(JMenuItem menuItem) {
        return !((JMenu) menuItem).isTopLevelMenu();
    }

}
