package talvatra;

/**
 * Told when the compared documents become modified or saved.
 */
public interface ModifiedListener {
  void modifiedChanged(boolean isModified);
}
