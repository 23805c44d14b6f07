/*
 * Passes uncaught exceptions to Assertions2.logFatal and ends the JVM for registered exception
 * types. installAwtHandler registers the class through the AWT handler property and also as the
 * default uncaught-exception handler, and both routes end in reportException.
 */
package de.dordatro.q.log.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import talvatra.Assertions2;

public class QGlobalExceptionHandler {

  private static final Collection exceptionTypes = new ArrayList();

  private static boolean handling = false;

  public static Class exceptionHandlerClass = null;

  public static void installAwtHandler() {
    Class handlerClass = exceptionHandlerClass;
    if (handlerClass == null) {
      // Yields QGlobalExceptionHandler.class, which is cached in exceptionHandlerClass for later
      // calls.
      handlerClass = new QGlobalExceptionHandler[0].getClass().getComponentType();
      exceptionHandlerClass = handlerClass;
    }
    System.setProperty("sun.awt.exception.handler", handlerClass.getName());
    // Java 7 and later no longer read the property; the event thread hands its uncaught
    // exceptions to the default handler instead.
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      public void uncaughtException(Thread thread, Throwable e) {
        reportException(e);
      }
    });
  }

  public static void reportException(Throwable e) {
    // The handling flag blocks re-entry, so an exception raised while reporting does not recurse;
    // the finally block resets it.
    if (handling) return;
    handling = true;

    try {
      try {
        // Failures in the logging call are swallowed so that the type check below still runs.
        Assertions2.logFatal(e);
      }
      catch (Throwable e1) {
      }

      // Exits with status -1 when the throwable is an instance of any class in exceptionTypes.
      for (Iterator i = exceptionTypes.iterator(); i.hasNext();) {
        final Class exceptionClass = (Class)i.next();
        if (exceptionClass.isInstance(e)) {
          //noinspection CallToSystemExit
          System.exit(-1);
        }
      }
    }
    finally {
      handling = false;
    }
  }

  public void handle(Throwable e) {
    reportException(e);
  }
}
