/*
 * Callback that receives one Editable2 entry per call.
 */
package talvatra;

public interface EntryHandler {

    void handleEntry(Editable2 entry);
}
