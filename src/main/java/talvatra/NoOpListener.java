package talvatra;

/**
 * Implementation which does nothing.
 */

public final class NoOpListener implements ThrowingAction {

    /**
     * The empty body is usable wherever a ThrowingAction is required but nothing should happen.
     */
    public final void run() {
    }
    
}
