/*
 * Shows one TextViewport in a scroll pane, alone or with a ConflictMarkerBar beside it, and gives
 * it a FocusTracker of which it is the only member.
 */
package talvatra;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public final class ScrollableTablePanel implements ViewProvider {

    public final TextViewport view;
    private final FocusTracker group;
    public final JComponent component;

    public ScrollableTablePanel(final ViewTheme view, final boolean layout) {
        this.view = TextViewport.create(view, new JScrollPane());
        group = new FocusTracker(new TextViewport[] {this.view});
        component = layout ? buildLayout() : this.view.scrollPane;
        this.view.scrollPane.setPreferredSize(new Dimension(600, 500));
        group.selectFirstAvailable();
    }

    public final FocusTracker getGroup() {
        return group;
    }

    public final NodePair2 adjustItem(final TextViewport view, final NodePair2 selection) {
        // Never adjusts the selection; always returns null.
        return null;
    }

    private JComponent buildLayout() {
        final ConflictMarkerBar bar = new ConflictMarkerBar(view);
        final LayoutBuilder builder = new LayoutBuilder();

        // One row: the scroll pane takes the filling column and the bar takes the preferred-width
        // column at its right.
        final int scrollPane = builder.addRow();
        final int barCell = builder.fillColumn();
        final int rightEdge = builder.preferredColumn();

        builder.add(view.scrollPane, scrollPane, barCell);
        builder.add(bar, scrollPane, rightEdge);
        view.scrollPane.setPreferredSize(new Dimension(600, 500));
        return builder.panel;
    }

}
