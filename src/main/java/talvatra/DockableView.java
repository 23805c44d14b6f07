/*
 * Contract for a view that can be docked: title, content panel, toolbar, refresh, a prepare step
 * that may throw, and DialogContext listeners.
 */
package talvatra;

import javax.swing.JComponent;

public interface DockableView {

    String getTitle();

    JComponent getPanel();

    void refresh();

    JComponent getToolbar();

    void prepare() throws OperationException;

    void addListener(DialogContext listener);

    void removeListener(DialogContext listener);

}
