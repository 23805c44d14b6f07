/*
 * Contract for a window that reports readiness, refreshes itself, and exposes its BaseFrame2
 * target.
 */
package talvatra;

public interface ViewWindow {
    boolean isReady();

    void refresh();

    BaseFrame2 getTarget();

}
