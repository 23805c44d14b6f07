/*
 * Supplies readers that decode input streams with a fixed encoding name. If the name is null, or
 * the JVM does not support it, the reader uses the platform default charset.
 */
package talvatra;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

public final class EncodingReaderFactory implements ReaderFactory
{
	private static final MessageLog log = LogProvider.getLogger("talvatra.io.encoding");
	private final String encoding;

	public final Reader createReader(InputStream inputstream)
	{
		if (encoding != null)
		{
			try
			{
				return new InputStreamReader(inputstream, encoding);
			}
			catch (UnsupportedEncodingException unsupportedencodingexception)
			{
				// An unsupported name is only logged at info level, and the code falls through to
				// the default-charset reader, so callers never get an exception for a bad
				// encoding.
				log.info("Could not create reader for encoding '" + encoding + "'", unsupportedencodingexception);
			}
		}
		return new InputStreamReader(inputstream);
	}

	public EncodingReaderFactory(String s)
	{
		encoding = s;
	}
}
