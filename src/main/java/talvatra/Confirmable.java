/*
 * Single-method contract that reports whether something has been confirmed.
 */
package talvatra;

public interface Confirmable {
    boolean isConfirmed();
}
