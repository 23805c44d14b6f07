/*
 * Supplies an input stream on request, which may fail with IOException, plus a textual
 * description.
 */
package talvatra;

import java.io.IOException;
import java.io.InputStream;

public interface StreamSource
{
	InputStream openStream()
		throws IOException;

	String toString();
}
