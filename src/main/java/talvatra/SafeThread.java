/*
 * Thread base whose run calls the subclass's execute and passes any Throwable, errors included, to
 * the global exception handler.
 */
package talvatra;

import de.dordatro.q.log.util.QGlobalExceptionHandler;

public abstract class SafeThread extends Thread {
    public SafeThread() {
    }

    public SafeThread(String name) {
        super(name);
    }

    public abstract void execute() throws Exception;

    public final void run() {
        try {
            execute();
        } 
        catch (Throwable e) {
            QGlobalExceptionHandler.reportException(e);
        }
    }
}
