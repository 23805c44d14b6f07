/*
 * Contract for a form panel: supply its component, copy data in with loadData and back with
 * saveData, which can refuse through OperationException, toggle read-only, and set up mnemonics.
 */
package talvatra;

import javax.swing.JComponent;

public abstract class PanelEditor {
  public abstract JComponent getComponent();

  public abstract void loadData(Editable2 data);

  public abstract void saveData(Editable2 data) throws OperationException;

  public abstract void setReadOnly(boolean isReadOnly);

  public abstract void initialize(MnemonicAssigner assigner);
}
