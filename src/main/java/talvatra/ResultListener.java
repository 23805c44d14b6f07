/*
 * Callback that receives an ItemsEvent through its single onResult method.
 */
package talvatra;

public interface ResultListener {
    void onResult(final ItemsEvent event);
}
