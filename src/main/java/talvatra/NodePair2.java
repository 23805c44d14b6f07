/*
 * Contract for a pair of TextBlockLine values, one left and one right.
 */
package talvatra;

public interface NodePair2 {
    TextBlockLine getLeft();

    TextBlockLine getRight();

}
