package talvatra;

/**
 * Thrown by the cancellation check of a diff task once the task has been cancelled.
 */
public class DiffException extends AbortedException {

  public DiffException() {
  }
}
