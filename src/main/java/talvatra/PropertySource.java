/*
 * getProperties returns null rather than a map, so callers must handle a null result.
 */
package talvatra;

import java.util.Map;

public final class PropertySource
{
	public final Map getProperties()
	{
		return null;
	}
}
