/*
 * A StringFilter whose accepts method returns true for every path.
 */
package talvatra;

public final class AcceptAllFilter2 implements StringFilter {
    public final boolean accepts(String path) {
        return true;
    }
}
