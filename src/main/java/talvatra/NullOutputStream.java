/*
 * OutputStream that discards every byte written; `flush` and `close` come unchanged from
 * OutputStream.
 */
package talvatra;

import java.io.OutputStream;

public final class NullOutputStream extends OutputStream {
    public final void write(int ch) {
    }

    public final void write(byte[] data) {
    }

    public final void write(byte[] data, int offset, int length) {
    }
}
