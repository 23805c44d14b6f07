/*
 * Renders and edits table cells holding ToggleableState values. The cell text comes from the
 * state's label. The icon is a toggle icon built from the pending and valid flags, combined with
 * an item icon when the state carries one. Editing starts only on a mouse event over a cell whose
 * value is pending. getTableCellEditorComponent stores that value, which then becomes the editor
 * value and the target of isCurrentValid, setValid and isPending. The editor component is the
 * renderer component itself. stopCellEditing and cancelCellEditing notify every registered
 * listener.
 */
package talvatra;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

public final class CheckableCellEditor extends StatusCellRenderer implements TableCellEditor, ValidatingCellEditor {

  /**
   * Builds the toggle icon from the pending and valid flags. Only a SelectableItem2 with a
   * non-null icon gets the CompositeIcon wrapper; every other state gets the plain toggle icon.
   */
  public static Icon iconFor(ToggleableState state) {
    ToggleIcon icon;

    icon = ToggleIcon.create(state.isPending(), state.isValid());
    if (state instanceof SelectableItem2) {
      SelectableItem2 item;
      item = (SelectableItem2) state;
      if (item.getIcon() != null) {
        return new CompositeIcon(icon, item.getIcon(), 2);
      }
    }

    return icon;
  }

  // Two instances, one to render the cells and one to edit them, as the editor component is the
  // renderer itself.
  public static final CheckableCellEditor RENDERER = new CheckableCellEditor();
  public static final CheckableCellEditor EDITOR = new CheckableCellEditor();

  /**
   * Raw list with no duplicate check, so a listener added twice is notified twice; remove drops
   * one occurrence per call.
   */
  private final List listeners = new ArrayList();
  /**
   * Null until the first getTableCellEditorComponent call; the validity and pending queries below
   * treat null as false.
   */
  private ToggleableState currentValue;

  private CheckableCellEditor() {
    super(TextAlignment.LEFT);

    this.addMouseListener(new CheckBoxMouseListener(this));
  }

  /**
   * Any non-null value that is not a ToggleableState throws ClassCastException here. The renderer
   * is asked for the component with hasFocus set to true.
   */
  public final Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    this.currentValue = (ToggleableState) value;
    return this.getTableCellRendererComponent(table, value, isSelected, true, row, column);
  }

  public final Object getCellEditorValue() {
    return this.currentValue;
  }

  /**
   * Keyboard and other non-mouse events never start editing.
   */
  public final boolean isCellEditable(EventObject anEvent) {
    MouseEvent mev;
    ResourceSet jltable;
    int col;
    ToggleableState val;

    if (!(anEvent instanceof MouseEvent)) {
      return false;
    }

    mev = (MouseEvent) anEvent;
    // The event source is cast to ResourceSet to map the click point to a row and column, so this
    // editor works only in tables of that type.
    jltable = (ResourceSet) anEvent.getSource();
    col = jltable.columnAtPoint(mev.getPoint());
    // A null value and a value that is not pending both refuse editing.
    if ((val = (ToggleableState) jltable.getValueAt(jltable.rowAtPoint(mev.getPoint()), col)) == null) {
      return false;
    }

    if (val.isPending()) {
      return true;
    }

    return false;
  }

  public final boolean shouldSelectCell(EventObject anEvent) {
    return true;
  }

  public final boolean stopCellEditing() {
    Iterator iter;

    // Iterates over a copy of the list so that a listener can remove itself inside editingStopped
    // without disturbing the loop; each listener gets its own ChangeEvent.
    for (iter = (new ArrayList(this.listeners)).iterator(); iter.hasNext();) {
      Object o;
      if ((o = iter.next()) instanceof CellEditorListener) {
        ((CellEditorListener) o).editingStopped(new ChangeEvent(this));
      }
    }

    // Returns true after notifying, so stopping an edit is never refused.
    return true;
  }

  public final void cancelCellEditing() {
    Iterator iter;

    for (iter = (new ArrayList(this.listeners)).iterator(); iter.hasNext();) {
      Object o;
      if ((o = iter.next()) instanceof CellEditorListener) {
        ((CellEditorListener) o).editingCanceled(new ChangeEvent(this));
      }
    }
  }

  public final void addCellEditorListener(CellEditorListener l) {
    this.listeners.add(l);
  }

  public final void removeCellEditorListener(CellEditorListener l) {
    this.listeners.remove(l);
  }


  public final boolean isCurrentValid() {
    if (this.currentValue == null || !this.currentValue.isValid()) {
      return false;
    }
    return true;
  }

  /**
   * Does nothing when no value has been edited yet.
   */
  public final void setValid(boolean valid) {
    if (this.currentValue != null) {
      this.currentValue.setValid(valid);
    }
  }

  public final boolean isPending() {
    if (this.currentValue == null || !this.currentValue.isPending()) {
      return false;
    }
    return true;
  }
  
  /**
   * Ignores row; a null value yields null text rather than an empty string.
   */
  public final String getCellText(Object currentValue, int row) {
    return currentValue == null ? null : ComponentUtils.toDisplayString(((ToggleableState) currentValue).getLabel());
  }

  public final Icon getCellIcon(Object currentValue) {
    return currentValue == null ? null : CheckableCellEditor.iconFor((ToggleableState) currentValue);
  }
}
