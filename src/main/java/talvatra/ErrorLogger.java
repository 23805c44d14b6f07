/*
 * Prints the current thread and then the stack trace to System.err, for errors and warnings alike.
 */
package talvatra;

import java.io.PrintStream;

public final class ErrorLogger implements ErrorHandler {

  public void onError(String message, Throwable error) {
    printTo(error, System.err);
  }

  public void onWarning(String message, Throwable error) {
    printTo(error, System.err);
  }

  private static void printTo(Throwable error, PrintStream target) {

    target.println(Thread.currentThread());

    error.printStackTrace(target);
  }
}
