/*
 * A node owned by a NodeChain and tagged with a non-null label. linkPeer can link it both ways to
 * a counterpart node by setting peer on both sides.
 */
package talvatra;

public final class PairedNode extends OwnedItem {
    public final LabeledValue2 key;
    public PairedNode peer;

    public PairedNode(NodeChain owner, LabeledValue2 key) {
        super(owner);
        Assertions2.notNull(owner);
        Assertions2.notNull(key);
        this.key = key;
    }

    public final void linkPeer(PairedNode peer) {
        this.peer = peer;
        peer.peer = this;
    }
}
