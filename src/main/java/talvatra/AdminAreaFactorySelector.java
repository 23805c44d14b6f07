/*
 * Filters SVNKit admin area factories by a working copy format recorded for a directory.
 * registerFormat stores a format for a path in a map held by the single shared instance.
 * getEnabledFactories walks from the given path up through its parents to the nearest recorded
 * format, and keeps only the factories whose supported version equals it. If no format is recorded
 * anywhere up the chain, every factory passes.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.internal.wc.admin.ISVNAdminAreaFactorySelector;
import org.tmatesoft.svn.core.internal.wc.admin.SVNAdminAreaFactory;

/**
 * Selects the admin area factory that can work with a versioned directory.
 */
public final class AdminAreaFactorySelector implements ISVNAdminAreaFactorySelector
{
	private static final AdminAreaFactorySelector INSTANCE = new AdminAreaFactorySelector();

	public static AdminAreaFactorySelector getInstance()
	{
		return INSTANCE;
	}

	private final MessageLog log = LogProvider.getLogger("talvatra.svnkit.adminarea");

	/**
	 * Keys are File objects compared by pathname, so a path registered in one spelling is not
	 * found under another spelling.
	 */
	private final Map formatByPath = new HashMap();

	private AdminAreaFactorySelector()
	{
	}

	public final Collection getEnabledFactories(File path, Collection factories, boolean includeUnversionedFactory) throws SVNException
	{
		Integer format = null;
		// The nearest ancestor wins: with /wc registered as 8 and /wc/sub as 10, a lookup for
		// /wc/sub/a finds 10 before it reaches /wc.
		while (path != null)
		{
			format = (Integer)formatByPath.get(path);
			if (format != null)
			{
				break;
			}
			path = path.getParentFile();
		}

		List enabledFactories = new ArrayList();
		for(Iterator i = factories.iterator(); i.hasNext();)
		{
			SVNAdminAreaFactory factory = (SVNAdminAreaFactory)i.next();
			// A null format means no ancestor was registered, so every factory is kept in its
			// input order.
			if (format == null)
			{
				enabledFactories.add(factory);
			}
			else if (format.intValue() == factory.getSupportedVersion())
			{
				enabledFactories.add(factory);
			}
		}

		return enabledFactories;
	}

	public final void registerFormat(File file, int format)
	{
		StringBuffer s;
		(s = new StringBuffer()).append(file.getPath()).append(" registered as with format ").append(format);
		log.debug(s.toString());
		// A later registration for the same file replaces the earlier format.
		formatByPath.put(file, new Integer(format));
	}
}
