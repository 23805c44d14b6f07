/*
 * Single low-priority background thread, started when the class loads, that runs queued
 * ExceptionalTasks one at a time in arrival order.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

public final class CompareThread extends SafeThread {
    private static final CompareThread instance = new CompareThread();

    public static CompareThread getInstance() {
        return instance;
    }

    private final List tasks;

    private CompareThread() {
        super("Compare-Thread");
        tasks = new ArrayList();

        setPriority(MIN_PRIORITY);
        start();
    }

    public final synchronized void enqueue(ExceptionalTask task) {
        tasks.add(task);
        // Wakes the worker loop if it is waiting on an empty queue.
        notifyAll();
    }

    public final void execute() {
        while (true) {
            try {
                synchronized (this) {
                    // An interrupt during wait is swallowed and the loop simply checks the queue
                    // again.
                    if (tasks.isEmpty())
                        wait();
                }
            }
            catch (InterruptedException e) {
            }

            ExceptionalTask task;

            synchronized (this) {
                // Checked again because wait can return while the queue is still empty.
                if (tasks.isEmpty()) continue;

                task = (ExceptionalTask)tasks.remove(0);
            }

            try {
                // An AbortedException from a task is ignored, so the loop moves on to the next
                // task.
                task.execute();
            }
            catch (AbortedException ignored) {
            }
        }
    }

}
