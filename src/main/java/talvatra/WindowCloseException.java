package talvatra;

/**
 * Thrown by a window's closing hooks to keep the window open. It is unchecked: ViewFrame's
 * unregister passes it on from super.unregister without declaring it.
 */
public class WindowCloseException extends RuntimeException {
}
