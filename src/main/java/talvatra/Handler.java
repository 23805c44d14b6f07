package talvatra;

/**
 * Takes the items of an edited list one by one.
 */
public interface Handler {
  void handle(Object item) throws OperationException;
}
