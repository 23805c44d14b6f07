/*
 * A check without state or input whose check method always returns true.
 */
package talvatra;

public final class ConstantCheck {

    public final boolean check() {
        return true;
    }
}
