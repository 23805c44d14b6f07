/*
 * A pair of longs persisted under the keys "from" and "to"; reading keeps each current value when
 * its key is absent, so the no-argument constructor's zeros act as defaults.
 */
package talvatra;

public final class LongRange implements Persistable {
    public long from, to;

    public LongRange() {
    }

    public LongRange(long from, long to) {
        this.from = from;
        this.to = to;
    }

    public final void writeTo(PropertySetter2 writer) throws AppException {
        writer.setLongValue("from", from);
        writer.setLongValue("to", to);
    }

    public final void readFrom(TypedPropertyStore reader) throws AppException {
        from = reader.readLongOrDefault("from", from);
        to = reader.readLongOrDefault("to", to);
    }
}
