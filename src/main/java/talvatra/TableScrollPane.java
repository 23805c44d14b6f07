/*
 * Scroll pane around a ResourceSet table that installs the table header as its column header and
 * takes its popup menu from the model's popup handle when one is set. The static factories differ
 * only in sizing: fixed to the preferred size, preferred while respecting the minimum, a given
 * fixed size, or left as built.
 */
package talvatra;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public final class TableScrollPane extends ScrollPane {
    public final ResourceSet model;

    public static TableScrollPane of(ResourceSet model) {
        return create(model, (JComponent) null);
    }

    private static TableScrollPane create(ResourceSet model, JComponent headerView) {
        TableScrollPane scrollPane = new TableScrollPane(model);
        if (headerView != null)
            scrollPane.setRowHeaderView(headerView);
        ComponentUtils.setFixedSize(scrollPane, scrollPane.getPreferredSize());
        return scrollPane;
    }

    public static TableScrollPane createSized(ResourceSet model) {
        TableScrollPane scrollPane = new TableScrollPane(model);
        ComponentUtils.setPreferredSizeRespectingMinimum(scrollPane, scrollPane.getPreferredSize());
        return scrollPane;
    }

    public static TableScrollPane createPlain(ResourceSet model) {
        return new TableScrollPane(model);
    }

    public static ScrollPane withSize(ResourceSet model, Dimension size) {
        TableScrollPane scrollPane = createPlain(model);
        ComponentUtils.setFixedSize(scrollPane, size);
        return scrollPane;
    }

    /**
     * The header viewport is made non-focusable so it cannot take keyboard focus.
     */
    private TableScrollPane(ResourceSet model) {
        super(model);
        Assertions2.notNull(model);
        this.model = model;
        setColumnHeaderView(model.getTableHeader());
        this.getColumnHeader().setFocusable(false);
    }

    public final JPopupMenu getPopupMenu() {
        MenuHandle handle = this.model.popupHandle;
        if (handle == null)
            return super.getPopupMenu();
        return handle.getMenu();
    }

    /**
     * Fixes the size at this width while keeping the current preferred height.
     */
    public final void setPreferredWidth(int preferredWidth) {
        ComponentUtils.setFixedSize(this, this.withPreferredWidth(preferredWidth));
    }

    /**
     * Unlike setPreferredWidth, this goes through setPreferredSizeRespectingMinimum instead of
     * fixing the size.
     */
    public final void setMinimumWidth(int minimumWidth) {
        ComponentUtils.setPreferredSizeRespectingMinimum(this, this.withPreferredWidth(minimumWidth));
    }

    /**
     * Changes only the preferred height; the minimum and maximum sizes are left alone.
     */
    public final void setPreferredHeight(int preferredHeight) {
        Dimension preferredSize = this.getPreferredSize();
        preferredSize.height = preferredHeight;
        this.setPreferredSize(preferredSize);
    }

    private Dimension withPreferredWidth(int preferredWidth) {
        Dimension preferredSize = this.getPreferredSize();
        preferredSize.width = preferredWidth;
        return preferredSize;
    }
}
