package talvatra;

/**
 * A value shown with a check box in a table cell: its label, whether it may still be toggled
 * (pending), and whether it is checked (valid).
 */
public interface ToggleableState {
  Object getLabel();

  boolean isPending();

  boolean isValid();

  void setValid(boolean valid);
}
