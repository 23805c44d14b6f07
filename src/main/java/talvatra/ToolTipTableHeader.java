/*
 * Extends a table header so the tooltip comes from the header renderer of the column under the
 * mouse. The header's own tooltip text is the fallback.
 */
package talvatra;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ToolTipTableHeader extends JTableHeader {
    public ToolTipTableHeader(TableColumnModel cm) {
        super(cm);
    }

    /**
     * Gets the renderer component for the column under x, using the column's own renderer or else
     * the default one. It places the component at the column's header rectangle and shifts the
     * point into the component's coordinates; for example, x 130 in a column starting at 100
     * becomes 30. A new MouseEvent at that point is then passed to the component. A point outside
     * every column, a non-JComponent renderer or a null tip falls back to getToolTipText().
     */
    public final String getToolTipText(MouseEvent event) {
        String tip = null;
        Point p = event.getPoint();
        int index;
        if ((index = this.columnModel.getColumnIndexAtX(p.x)) != -1) {
            TableColumn col = this.columnModel.getColumn(index);
            TableCellRenderer renderer;
            if ((renderer = col.getHeaderRenderer() ) == null) {
                renderer = this.getDefaultRenderer();
            }
            Component component;
            if ((component = renderer.getTableCellRendererComponent(this.getTable(), col.getHeaderValue(), false, false, -1, index)) instanceof JComponent) {
                JComponent c = (JComponent) component;
                Rectangle rect = this.getHeaderRect(index);
                c.setBounds(rect);
                p.translate(-rect.x, -rect.y);
                MouseEvent newEvent = new MouseEvent(c, event.getID(),
                        event.getWhen(), event.getModifiers(), p.x, p.y,
                        event.getClickCount(), event.isPopupTrigger());
                tip = c.getToolTipText(newEvent);
            }
        }
        if (tip == null) {
            tip = this.getToolTipText();
        }
        return tip;
    }
}
