/*
 * Install is the only way to create a handler, since the constructor is private, and it attaches
 * the handler to the tree at once; each later click on that tree comes through mouseClicked.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Runs an action when a node of a tree is double-clicked with the left button.
 */
public final class DoubleClickHandler extends MouseAdapter {
  private final SelectionContext2 tree;
  private final BaseAction action;

  public static void install(SelectionContext2 tree, BaseAction action) {
    tree.addMouseListener(new DoubleClickHandler(tree, action));
  }

  private DoubleClickHandler(SelectionContext2 tree, BaseAction action) {
    this.tree = tree;
    this.action = action;
  }

  public void mouseClicked(MouseEvent event) {
    // A double-click on empty tree area (no path at that point) or while the action is disabled
    // does nothing.
    if (event.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(event)
        && tree.getPathForLocation(event.getX(), event.getY()) != null && action.isEnabled()) {
      // The tree is the event source, and the click's modifier keys are passed on to the action.
      action.actionPerformed(new ActionEvent(tree, ActionEvent.ACTION_PERFORMED, "doubleClicked", event.getModifiers()));
    }
  }
}
