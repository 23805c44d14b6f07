package talvatra;

/**
 * Thrown by a window's closing hooks to keep the window open.
 */
public class WindowCloseException extends Exception {
}
