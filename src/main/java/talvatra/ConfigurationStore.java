/*
 * Keeps the named configurations read from one file and tracks which one is active. Public methods
 * call load first, which reads the file once, makes this store the owner of each configuration and
 * picks the active one. Changes are written back through writeFile, which is also reached through
 * save whenever a configuration's setter fires. The change and add/remove hooks iterate over a
 * copy of the listener collection.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.tmatesoft.svn.core.SVNException;

public class ConfigurationStore
{
	/**
	 * Null until load runs; load and writeFile treat null as the not-yet-read state.
	 */
	private Map configurations;
	private Configuration activeConfiguration;
	private Collection listeners;
	private File directory;
	private String fileName;
	private PropertySource storage;

	public ConfigurationStore(File directory, String fileName, PropertySource storage)
	{
		this.directory = directory;
		this.storage = storage;
		this.fileName = fileName;
	}

	public final Configuration[] getConfigurations()
	{
		load();
		return (Configuration[])configurations.values().toArray(new Configuration[configurations.size()]);
	}

	public final void setActiveConfiguration(String configuration) throws IOException, SVNException
	{
		// Returns early when the named configuration is already active, so no file write or change
		// callback happens. A null argument never matches here.
		if (activeConfiguration != null && activeConfiguration.name.equals(configuration))
		{
			// Nothing to do
			return;
		}

		load();

		Configuration oldConfiguration = activeConfiguration;
		// reset old
		if (activeConfiguration != null)
		{
			activeConfiguration.active = false;
		}
		// make new active
		if (configuration != null)
		{
			// Precondition: the name is a key in the map, since the result is dereferenced on the
			// next line.
			activeConfiguration = (Configuration)configurations.get(configuration);
			activeConfiguration.active = true;
			writeFile();
		}
		else
		{
			// Passing null clears the active configuration without writing the file.
			activeConfiguration = null;
		}

		onActiveConfigurationChanged(oldConfiguration, activeConfiguration);
	}

	public final Configuration getActiveConfiguration()
	{
		load();
		return activeConfiguration;
	}

	public final Configuration getConfiguration(String name)
	{
		load();
		return (Configuration)configurations.get(name);
	}

	public final void removeConfiguration(String name) throws IOException, SVNException
	{
		load();
		Configuration old;
		// Compares by identity with the active configuration; an unknown name gives null here,
		// which matches only when nothing is active.
		if ((old = (Configuration)configurations.get(name)) == activeConfiguration)
		{
			// The entry leaves the map before the first remaining key becomes active.
			configurations.remove(name);
			// getFirstKey returns null once the map is empty, and that null clears the active
			// configuration.
			setActiveConfiguration(getFirstKey());
		}
		// In the active case the key is already gone, so this second remove has no effect.
		configurations.remove(name);
		notifyConfigurationRemoved(old);
		writeFile();
	}

	public final Configuration addConfiguration(String name,
												ConfigFilter[] filter,
												boolean active) throws IOException, SVNException
	{
		load();
		Configuration configuration;

		// An existing name updates the filters in place instead of creating a new configuration;
		// setFilters itself triggers a save through the owner.
		if (configurations.containsKey(name) &&
			((configuration = (Configuration)configurations.get(name)) != null))
		{
			// Change filters
			configuration.setFilters(filter);
			if (activeConfiguration == configuration)
			{
				// Active one: fire removal, addition and a change
				notifyConfigurationRemoved(configuration);
				notifyConfigurationAdded(configuration);
				onActiveConfigurationChanged(configuration, configuration);
			}
			else
			{
				// Inactive one: fire removal and addition
				notifyConfigurationRemoved(configuration);
				notifyConfigurationAdded(configuration);
			}
			writeFile();

			return configuration;
		}
		else
		{
			// The first configuration added to an empty store is always made active, whatever the
			// caller passed.
			if (configurations.isEmpty())
			{
				active = true;
			}
			// Created without an owner so the setters below do not save a half-built entry; the
			// owner is set only after the name is in place.
			configuration = new Configuration(null);
			configuration.active = active;
			configuration.setLevel(0);
			configuration.setFilters(filter);
			configuration.setName(name);
			configuration.owner = this;
			configurations.put(name, configuration);
			notifyConfigurationAdded(configuration);
			if (active)
			{
				// Activation writes the file itself, so the explicit write is needed only in the
				// inactive branch.
				setActiveConfiguration(configuration.name);
			}
			else
			{
				writeFile();
			}

			return configuration;
		}
	}

	public void onActiveConfigurationChanged(Configuration oldConfigure, Configuration newConfigure)
		throws IOException, SVNException
	{
		System.err.println("active configuration changed");
		if (listeners == null || listeners.isEmpty())
		{
			return;
		}
		// Iterating a copy keeps the loop valid if the listener collection changes meanwhile.
		Iterator iterator = new HashSet(listeners).iterator();
		while (iterator.hasNext())
		{
			Object next = iterator.next();
			// listeners receive no notification
		}
	}

	public void notifyConfigurationAdded(Configuration configure)
	{
		if (listeners == null || listeners.isEmpty())
		{
			return;
		}
		Iterator iterator;
		for (iterator = (new HashSet(listeners)).iterator(); iterator.hasNext();)
		{
			Object next;
			if ((next = iterator.next()) != null)
			{
				// listeners receive no notification
			}
		}

	}

	public void notifyConfigurationRemoved(Configuration configure)
	{
		if (listeners == null || listeners.isEmpty())
		{
			return;
		}
		Iterator iterator;
		for (iterator = (new HashSet(listeners)).iterator(); iterator.hasNext();)
		{
			Object next;
			if ((next = iterator.next()) != null)
			{
				// listeners receive no notification
			}
		}

	}

	public final void save()
	{
		writeFile();
	}

	private void writeFile()
	{
		// Before the first load there is nothing to write, so the call does nothing.
		if (configurations != null)
		{
			File file = new File(directory, fileName);
			ConfigXmlHandler.save(file, storage, getConfigurations());
		}
	}

	private void load()
	{
		// Reads the file only once; later calls return at once.
		if (configurations != null)
		{
			return;
		}
		File file = new File(directory, fileName);
		configurations = ConfigXmlHandler.load(file, storage);

		Configuration first = null;
		// getConfigurations calls load again, which returns early because configurations is
		// already set.
		Configuration all[] = getConfigurations();

		for (int i = 0; i < all.length; i++)
		{
			all[i].owner = this;
			// If several entries are marked active, the last one met in map order wins.
			if (all[i].active)
			{
				first = all[i];
			}
		}

		if (first == null)
		{
			// With no entry marked active, the first key in map order is used instead.
			first = (Configuration)configurations.get(getFirstKey());
		}
		if (first != null)
		{
			activeConfiguration = first;
		}
	}

	/**
	 * Returns the string form of the first key in the map's iteration order, or null when the map
	 * is empty.
	 */
	private String getFirstKey()
	{
		load();
		if (configurations.isEmpty())
		{
			return null;
		}
		Iterator iterator = configurations.keySet().iterator();
		if (iterator.hasNext())
		{
			return iterator.next().toString();
		}
		else
		{
			return null;
		}
	}
}
