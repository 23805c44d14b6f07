package talvatra;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * A list with the two buttons that act on its selection: the primary one is the default button
 * while the list has focus and its action is enabled, else the secondary one.
 */
public abstract class ListHolder {
  public ResourceSet list;
  public Action primaryAction;
  public JButton primaryButton;
  public Action secondaryAction;
  public JButton secondaryButton;

  public abstract void select(Object item);

  public abstract void clearSelection();
}
