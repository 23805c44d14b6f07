package talvatra;

/**
 * An editor panel of a list: it collects the values of its fields into an item, shows an item's
 * values in its fields or clears them, and holds the list of items.
 */
public interface ActionContext2 {
  Object collectValues(Object item) throws OperationException;

  void applyValues(Object item);

  void clearFields();

  ObservableList getModel();
}
