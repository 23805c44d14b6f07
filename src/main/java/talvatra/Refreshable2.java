/*
 * Callback with a single notification that something has been updated.
 */
package talvatra;

public interface Refreshable2 {

    void notifyUpdated();

}
