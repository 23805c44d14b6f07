package talvatra;

/**
 * Listens to the changes of form fields (see FormField.addListener).
 */
public interface Configurable {
  public void onChange(FormField field);
}
