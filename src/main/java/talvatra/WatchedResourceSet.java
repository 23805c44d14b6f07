package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

/**
 * The log-cache configurations of one project, stored in one file; the active configuration is
 * watched through watchHandle, whose results reach the listeners added here.
 */
public final class WatchedResourceSet extends ConfigurationStore
{
	/**
	 * The query of the active configuration; null while there is none.
	 */
	public HistoryQuery watchHandle;
	private final TaskFactory taskFactory;
	private final List listeners = new ArrayList();

	public WatchedResourceSet(File directory, String fileName, PropertySource storage, TaskFactory taskFactory, OperationRunner runner)
	{
		super(directory, fileName, storage);
		this.taskFactory = taskFactory;
		Configuration active = getActiveConfiguration();
		if (active != null)
		{
			watchHandle = taskFactory.create(active);
		}
	}

	public void onActiveConfigurationChanged(Configuration oldConfigure, Configuration newConfigure)
		throws IOException, SVNException
	{
		super.onActiveConfigurationChanged(oldConfigure, newConfigure);
		HistoryQuery old = watchHandle;
		watchHandle = newConfigure != null ? taskFactory.create(newConfigure) : null;
		for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();)
		{
			ResultListener listener = (ResultListener)it.next();
			if (old != null)
			{
				old.removeListener(listener);
			}
			if (watchHandle != null)
			{
				watchHandle.addListener(listener);
			}
		}
	}

	/**
	 * The active configuration, whose display period the history settings set.
	 */
	public Configuration getCacheManager()
	{
		return getActiveConfiguration();
	}

	public void addListener(ResultListener listener)
	{
		listeners.add(listener);
		if (watchHandle != null)
		{
			watchHandle.addListener(listener);
		}
	}

	public void removeListener(ResultListener listener)
	{
		listeners.remove(listener);
		if (watchHandle != null)
		{
			watchHandle.removeListener(listener);
		}
	}

	/**
	 * The value stored under the key in the active configuration, to read and write back.
	 */
	public Entry readCache(String key)
	{
		return new Entry(getActiveConfiguration(), key);
	}

	public static final class Entry
	{
		private final Configuration configuration;
		public final String key;

		Entry(Configuration configuration, String key)
		{
			this.configuration = configuration;
			this.key = key;
		}

		public String read()
		{
			return configuration != null ? configuration.getProperty(key) : null;
		}

		/**
		 * Saves the file at once.
		 */
		public void write(String value)
		{
			if (configuration != null)
			{
				configuration.setProperty(key, value);
			}
		}
	}
}
