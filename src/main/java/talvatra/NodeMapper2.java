/*
 * Maps a TextViewport to a NodePair2 from either the source or the target side.
 */
package talvatra;

public interface NodeMapper2 {

    public NodePair2 mapSource(TextViewport node);

    public NodePair2 mapTarget(TextViewport node);

}
