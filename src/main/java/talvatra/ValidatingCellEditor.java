/*
 * Cell editor that also reports and accepts a validity flag and says whether an edit is pending.
 */
package talvatra;

import javax.swing.CellEditor;

public abstract interface ValidatingCellEditor
  extends CellEditor
{
  public abstract boolean isCurrentValid();

  public abstract void setValid(boolean paramBoolean);

  public abstract boolean isPending();
}
