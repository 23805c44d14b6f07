package talvatra;

/**
 * Checked exception for an error that refers to a field or another component.
 */
public class OperationException extends Exception
{

  /**
   * The field or other component to which the error refers.
   */
  public final Object owner;

  /**
   * Constructs a new OperationException.
   * @param owner   the field or other component to which the error refers
   * @param message the error message
   */
  public OperationException(FormField owner, String message)
  {
    // The cast selects the Object constructor. Without it, overload resolution would pick this
    // constructor again.
    this((Object)owner, message);
  }

  /**
   * Constructs a new OperationException.
   * @param owner   the field or other component to which the error refers
   * @param message the error message
   */
  public OperationException(Object owner, String message)
  {
    super(message);
    // The owner is stored as given and may be null.
    this.owner = owner;
  }

}
