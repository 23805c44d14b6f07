/*
 * Tests a pair of line indexes for a match or a difference; either test may abort.
 */
package talvatra;

public interface DiffEqualityChecker {

    public boolean matches(int lineA, int lineB) throws AbortedException;

    public boolean differs(int lineA, int lineB) throws AbortedException;
}
