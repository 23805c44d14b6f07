package talvatra;

/**
 * The application's checked exception: a failure that its caller is expected to handle.
 */
public class AppException extends Exception {

  public AppException(String message) {
    super(message);
  }

  public AppException(Throwable cause) {
    super(cause);
  }
}
