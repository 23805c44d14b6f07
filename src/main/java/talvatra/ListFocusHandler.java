/*
 * Keeps a holder's selection in step with its list and, while the list has focus, makes the
 * primary button or else the secondary one the root pane's default button. Selection changes and
 * focus gains both queue that update on the event thread, so it runs after the current event.
 */
package talvatra;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class ListFocusHandler extends FocusAdapter implements ListSelectionListener {
    private final ListHolder listHolder;

    public ListFocusHandler(ListHolder listHolder) {
        Assertions2.notNull(listHolder);
        this.listHolder = listHolder;
    }

    public final void focusGained(FocusEvent e) {
        scheduleUpdate();
    }

    public final void valueChanged(ListSelectionEvent evt) {
        updateSelection();
    }

    private void updateSelection() {
        // No selected item clears the holder's selection instead of passing null to select.
        Object node = TableRowSelection.selectedItem(listHolder.list);
        if (node != null) {
            listHolder.select(node);
        } else {
            listHolder.clearSelection();
        }
        scheduleUpdate();
    }

    private void scheduleUpdate() {
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                applyDefaultButton();
            }
        });
    }

    /**
     * Focus is checked again here because the update runs later. A button qualifies when its
     * action is enabled and it is in a root pane; if neither does, the default button is left
     * unchanged.
     */
    private void applyDefaultButton() {
        if (!listHolder.list.hasFocus())
            return;
        JRootPane rootPane;
        JButton button;
        if (listHolder.primaryAction.isEnabled() && listHolder.primaryButton.getRootPane() != null) {
            rootPane = listHolder.primaryButton.getRootPane();
            button = listHolder.primaryButton;
        } else if (listHolder.secondaryAction.isEnabled() && listHolder.secondaryButton.getRootPane() != null) {
            rootPane = listHolder.secondaryButton.getRootPane();
            button = listHolder.secondaryButton;
        } else {
            return;
        }
        rootPane.setDefaultButton(button);
    }
}
