/*
 * Callbacks a checkout uses to report cancellation, I/O errors and busy state, and to reach the
 * dialog and error-reporting services.
 */
package talvatra;

import java.io.IOException;

public interface CheckoutCallbacks {
  void onCancel();

  void onError(IOException e);

  void setBusy(boolean busy);

  StatusSink getDialogs();

  ErrorReporter getErrorReporter();
}
