package talvatra;

/**
 * The application's unchecked exception: an internal error or a state that should not occur.
 */
public class AppRuntimeException extends RuntimeException {

  public AppRuntimeException() {
  }

  public AppRuntimeException(String message) {
    super(message);
  }

  public AppRuntimeException(Throwable cause) {
    super(cause);
  }
}
