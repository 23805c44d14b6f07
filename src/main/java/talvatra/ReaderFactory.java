/*
 * Strategy for wrapping an InputStream in a Reader; it may throw IOException.
 */
package talvatra;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

public interface ReaderFactory {
	Reader createReader(InputStream stream) throws IOException;
}
