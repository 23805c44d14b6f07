package talvatra;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A table over an IndexedTableModel: each row is one item, and the model gives the renderer and
 * editor of each cell. A popup click shows the popup menu of popupHandle, when set.
 */
public class ResourceSet extends JTable {
  public MenuHandle popupHandle;

  public static ResourceSet of(IndexedTableModel model) {
    ResourceSet table = new ResourceSet(model);
    table.initialize();
    return table;
  }

  public ResourceSet(IndexedTableModel model) {
    super(model);
    model.setRendererContext(this);
    // TableScrollPane.of fixes its minimum size at this viewport size; the panels then set the
    // size they prefer, none smaller than this.
    setPreferredScrollableViewportSize(new Dimension(300, 100));
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        if (handleMousePress(e)) {
          e.consume();
        }
      }

      public void mouseReleased(MouseEvent e) {
        showPopup(e);
      }
    });
  }

  /**
   * Reads the column names of the model and builds one column for each, at its preferred width.
   * Columns are managed by the table from then on, not rebuilt on model changes.
   */
  public final void initialize() {
    getDataModel().updateColumnNames();
    setAutoCreateColumnsFromModel(false);
    while (getColumnModel().getColumnCount() > 0) {
      getColumnModel().removeColumn(getColumnModel().getColumn(0));
    }
    for (int i = 0; i < getModel().getColumnCount(); i++) {
      // The model tells which of its columns are shown.
      if (getDataModel().isRowSelectable(i)) {
        addColumn(createColumn(i));
      }
    }
  }

  /**
   * With sortable set, a click on a column header sorts the rows of a ColumnTableModel by that
   * column; a second click on the same column reverses the order.
   */
  public final void setSortable(boolean sortable) {
    if (!sortable || !(getDataModel() instanceof ColumnTableModel)) {
      return;
    }
    getTableHeader().addMouseListener(new MouseAdapter() {
      private int lastColumn = -1;
      private boolean ascending;

      public void mouseClicked(MouseEvent e) {
        int column = convertColumnIndexToModel(columnAtPoint(e.getPoint()));
        if (column < 0) {
          return;
        }
        ascending = column == lastColumn ? !ascending : true;
        lastColumn = column;
        ((ColumnTableModel) getDataModel()).sortBy(column, ascending);
      }
    });
  }

  /**
   * The model the table shows.
   */
  public IndexedTableModel getTableModel() {
    return (IndexedTableModel) getModel();
  }

  public IndexedTableModel getDataModel() {
    return (IndexedTableModel) getModel();
  }

  /**
   * Handles a press in the table; true when it was consumed here, as by a shown popup.
   */
  public boolean handleMousePress(MouseEvent event) {
    return showPopup(event);
  }

  public TableCellRenderer getCellRenderer(int row, int column) {
    TableCellRenderer renderer = getDataModel().getCellRenderer(row, convertColumnIndexToModel(column));
    return renderer != null ? renderer : super.getCellRenderer(row, column);
  }

  public TableCellEditor getCellEditor(int row, int column) {
    TableCellEditor editor = getDataModel().getCellEditor(row, convertColumnIndexToModel(column));
    return editor != null ? editor : super.getCellEditor(row, column);
  }

  /**
   * A new column for the given model column, at its preferred width.
   */
  public final TableColumn createColumn(int modelIndex) {
    TableColumn column = new TableColumn(modelIndex);
    column.setHeaderValue(getModel().getColumnName(modelIndex));
    column.setPreferredWidth(getDataModel().getPreferredColumnWidth(modelIndex));
    return column;
  }

  /**
   * The column showing the given model column, or null when it is hidden.
   */
  public final TableColumn getTableColumn(int modelIndex) {
    int viewIndex = convertColumnIndexToView(modelIndex);
    return viewIndex < 0 ? null : getColumnModel().getColumn(viewIndex);
  }

  public final TableColumn getColumnAt(int viewIndex) {
    return getColumnModel().getColumn(viewIndex);
  }

  /**
   * Scrolls so the column is visible; with top set, also to the first row.
   */
  public final void scrollTo(TableColumn column, boolean top) {
    int viewIndex = convertColumnIndexToView(column.getModelIndex());
    if (viewIndex < 0) {
      return;
    }
    Rectangle rect = getCellRect(0, viewIndex, true);
    if (!top) {
      rect.y = getVisibleRect().y;
    }
    scrollRectToVisible(rect);
  }

  /**
   * Public, so a filter field can hand its navigation keys to the table.
   */
  public void processKeyEvent(KeyEvent e) {
    super.processKeyEvent(e);
  }

  private boolean showPopup(MouseEvent e) {
    JPopupMenu menu;
    if (!e.isPopupTrigger() || popupHandle == null || (menu = popupHandle.getMenu()) == null) {
      return false;
    }
    // A popup click on an unselected row selects that row first.
    int row = rowAtPoint(e.getPoint());
    if (row >= 0 && !isRowSelected(row)) {
      getSelectionModel().setSelectionInterval(row, row);
    }
    menu.show(this, e.getX(), e.getY());
    return true;
  }
}
