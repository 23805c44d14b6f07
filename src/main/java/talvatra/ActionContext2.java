package talvatra;

/**
 * An editor panel of a list: it collects the values of its fields into an item, and shows an
 * item's values in its fields.
 */
public interface ActionContext2 {
  Object collectValues(Object item) throws OperationException;

  void applyValues(Object item);
}
