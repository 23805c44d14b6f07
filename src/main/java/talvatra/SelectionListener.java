package talvatra;

/**
 * Told of each change of a selection model.
 */
public interface SelectionListener {
  void selectionChanged(SelectionModel model);
}
