package talvatra;

/**
 * An AppException for a settings object or element that cannot be read or written.
 */
public class InvalidStatusException extends AppException {

  public InvalidStatusException(String message) {
    super(message);
  }
}
