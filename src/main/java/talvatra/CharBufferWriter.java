/*
 * Copies char arrays one after another into a single block of a CharBlockStore. The block is
 * reserved under the given offset with the given size at construction. Each append returns a
 * TextSegment holding the copy's length and start position.
 */
package talvatra;

public final class CharBufferWriter {
    private final CharBlockStore buffer;
    private final int capacity;
    private final int offset;
    private int position;

    public CharBufferWriter(CharBlockStore buffer, int size, int offset) {
        this.buffer = buffer;
        this.capacity = size;
        this.offset = offset;
        this.position = 0;

        // The block is allocated here, so getChars and append need no setup call first.
        buffer.allocate( offset, size );
    }

    public final char[] getChars() {
        return this.buffer.getBlock( this.offset );
    }

    public final TextSegment append(char[] value) {
        // The array must fit in what is left; with capacity 10 and position 7, a 4-char append
        // fails this check.
        Assertions2.isTrue( remaining() >= value.length );

        System.arraycopy( value, 0, buffer.getBlock( this.offset ), this.position, value.length );
        // The segment keeps the start position from before the advance below.
        TextSegment segment = new TextSegment( this, value.length, this.position );
        this.position += value.length;
        return segment;
    }

    public final int remaining() {
        return this.capacity - this.position;
    }
}
