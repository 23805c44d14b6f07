/*
 * Builds a horizontal split pane and binds four keyboard shortcuts that move its divider,
 * registering each on both the directory tree and the file table. Each shortcut maps an arrow key
 * with the platform accelerator modifier plus Alt to an action name in the component's input map.
 * The same name maps to a BaseAction in its action map. Every action keeps the split pane after a
 * null check.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;

public final class SplitPaneFactory {
    public static JSplitPane createSplitPane(
            JTree directoryBrowserTree,
            JTable fileTableView,
            JComponent leftComponent,
            JComponent rightComponent
    ) {
        final JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setLeftComponent(leftComponent);
        splitPane.setRightComponent(rightComponent);
        // Resize weight 0 gives any extra width to the right component, so the left side keeps its
        // size when the pane grows.
        splitPane.setResizeWeight(0);
        // Steps the divider 10 pixels left, never below the minimum location; from 6 with a
        // minimum of 0 it goes to 0.
        BaseAction action = new BaseAction() {
            private final JSplitPane pane;

            {
                Assertions2.notNull(splitPane);
                pane = splitPane;
            }

            public final void perform2() {
                pane.setDividerLocation(
                        Math.max(
                                pane.getMinimumDividerLocation(),
                                pane.getDividerLocation() - 10
                        )
                );
            }
        };
        // Both components get the binding so the shortcut works whichever of them has focus; the
        // name in the input map must match the action map key exactly.
        directoryBrowserTree.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, Accelerators.acceleratorModifier | InputEvent.ALT_MASK), "moveLeftAction");
        directoryBrowserTree.getActionMap().put("moveLeftAction", action);
        fileTableView.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, Accelerators.acceleratorModifier | InputEvent.ALT_MASK), "moveLeftAction");
        fileTableView.getActionMap().put("moveLeftAction", action);
        // Mirror of the left step: 10 pixels right, capped at the maximum location.
        BaseAction action2 = new BaseAction() {
            private final JSplitPane pane;

            {
                Assertions2.notNull(splitPane);
                pane = splitPane;
            }

            public final void perform2() {
                pane.setDividerLocation(
                        Math.min(
                                pane.getMaximumDividerLocation(),
                                pane.getDividerLocation() + 10
                        )
                );
            }
        };
        directoryBrowserTree.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, Accelerators.acceleratorModifier | InputEvent.ALT_MASK), "moveRightAction");
        directoryBrowserTree.getActionMap().put("moveRightAction", action2);
        fileTableView.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, Accelerators.acceleratorModifier | InputEvent.ALT_MASK), "moveRightAction");
        fileTableView.getActionMap().put("moveRightAction", action2);
        // Jumps the divider on the Up arrow to its maximum location, the widest left side the pane
        // allows.
        BaseAction action3 = new BaseAction() {
            private final JSplitPane pane;

            {
                Assertions2.notNull(splitPane);
                pane = splitPane;
            }

            public final void perform2() {
                pane.setDividerLocation(pane.getMaximumDividerLocation());
            }
        };
        directoryBrowserTree.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, Accelerators.acceleratorModifier | InputEvent.ALT_MASK), "moveMinimumAction");
        directoryBrowserTree.getActionMap().put("moveMinimumAction", action3);
        fileTableView.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, Accelerators.acceleratorModifier | InputEvent.ALT_MASK), "moveMinimumAction");
        fileTableView.getActionMap().put("moveMinimumAction", action3);
        // Jumps the divider on the Down arrow to its minimum location.
        BaseAction action4 = new BaseAction() {
            private final JSplitPane pane;

            {
                Assertions2.notNull(splitPane);
                pane = splitPane;
            }

            public final void perform2() {
                pane.setDividerLocation(pane.getMinimumDividerLocation());
            }
        };
        directoryBrowserTree.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, Accelerators.acceleratorModifier | InputEvent.ALT_MASK), "moveMaximumAction");
        directoryBrowserTree.getActionMap().put("moveMaximumAction", action4);
        fileTableView.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, Accelerators.acceleratorModifier | InputEvent.ALT_MASK), "moveMaximumAction");
        fileTableView.getActionMap().put("moveMaximumAction", action4);
        return splitPane;
    }
}
