/*
 * Holds one named configuration: a name, level, timeout, filters, string properties and a map from
 * int keys to int arrays. Every setter stores its value and then asks the owning store, if there
 * is one, to save, so each change is written through at once. Fields assigned directly skip that
 * save.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class Configuration
{
	public String name;
	public int level;
	public Map properties;
	public boolean enabled;
	public boolean active;
	public long timeout;
	public long lastModified;
	public ConfigFilter[] filters;
	/**
	 * Map from int keys to arrays of int values.
	 */
	private Map values;
	public ConfigurationStore owner;

	/**
	 * Returns the milliseconds since the last modification, or 0 while lastModified is still 0,
	 * meaning it was never set; e.g. lastModified 1000 ms before now gives 1000.
	 */
	public static long getAge(Configuration configuration)
	{
		if (configuration.lastModified == 0L)
		{
			return 0L;
		}
		else
		{
			return System.currentTimeMillis() - configuration.lastModified;
		}
	}

	public Configuration()
	{
		this(null);
	}

	public Configuration(ConfigurationStore owner)
	{
		this.owner = owner;
		enabled = true;
		level = 0;
		values = new HashMap();
		properties = new HashMap();
		active = false;
		// Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
		timeout = 5L * 60L * 1000L;
		lastModified = 0L;
		filters = new ConfigFilter[0];
		name = "default";
	}

	public final int[] getKeys()
	{
		// Keys come back in the HashMap's iteration order, which is unspecified, so callers must
		// not rely on any order.
		int ints[] = new int[values.size()];
		int i = 0;
		for (Integer integer : (Set<Integer>)values.keySet())
		{
			ints[i++] = integer.intValue();
		}

		return ints;
	}

	public final int[] getValues(int key)
	{
		// Returns null when no array was stored under the key.
		return (int[])values.get(new Integer(key));
	}

	public final void setName(String newName)
	{
		name = newName;
		notifyOwner();
	}

	public final void setTimeout(long newTimeout)
	{
		timeout = newTimeout;
		notifyOwner();
	}

	public final void setLastModified(long lastModified)
	{
		this.lastModified = lastModified;
		notifyOwner();
	}

	public final void addFilter(ConfigFilter newFilter)
	{
		// Copies into an array one longer so the new filter lands last; e.g. two filters become
		// three, with the new one at index 2.
		ConfigFilter newFilters[] = new ConfigFilter[filters.length + 1];
		System.arraycopy(filters, 0, newFilters, 0, filters.length);
		newFilters[newFilters.length - 1] = newFilter;
		filters = newFilters;
		notifyOwner();
	}

	public final void setFilters(ConfigFilter newFilters[])
	{
		filters = newFilters;
		notifyOwner();
	}

	public final void putValues(int key, int[] newValues)
	{
		values.put(new Integer(key), newValues);
		notifyOwner();
	}

	public final void setLevel(int newLevel)
	{
		level = newLevel;
		notifyOwner();
	}

	public final void setEnabled(boolean newEnabled)
	{
		enabled = newEnabled;
		notifyOwner();
	}

	public final String getProperty(String key)
	{
		return (String)properties.get(key);
	}

	public final void setProperty(String key, String value)
	{
		properties.put(key, value);
		notifyOwner();
	}

	private void notifyOwner()
	{
		// A configuration without an owner, as from the no-argument constructor, is not persisted
		// by its setters.
		if (owner != null)
		{
			owner.save();
		}
	}
}
