/*
 * Per-working-copy settings with persistence: a root directory, display name, file filter and a
 * settings holder. create builds an empty instance for readFrom to fill; forRoot starts from a
 * copy of the project defaults. The name, filter and UI cache are created lazily, and only the UI
 * cache is left out of writeTo.
 */
package talvatra;

import java.io.File;

public final class WorkingCopySettings implements Persistable
{
	public static WorkingCopySettings forRoot(File root)
	{
		Assertions2.notNull(root);
		// Each working copy gets its own copy of the defaults, so edits do not change the shared
		// instance.
		return new WorkingCopySettings(root, ProjectDefaults.getInstance().getSettingsCopy());
	}

	public static Persistable create()
	{
		return new WorkingCopySettings();
	}

	private WorkingCopySettings()
	{
	}

	private WorkingCopySettings(File root, SettingsHolder2 settings)
	{
		this.root = root;
		this.settings = settings;
	}

	public final String getName()
	{
		if (name == null)
		{
			// The default name is the root's absolute path, computed once. After that it is
			// cached, so a later change to root does not update it.
			name = root.getAbsolutePath();
		}

		return name;
	}

	public final ViewSettings getFileFilter()
	{
		if (fileFilter == null)
		{
			fileFilter = new ViewSettings();
		}

		return fileFilter;
	}

	public final ChangesCache getUiSettings()
	{
		if (uiSettings == null)
		{
			uiSettings = new ChangesCache();
		}

		return uiSettings;
	}

	public final void resetUiSettings()
	{
		// Drops the cache; the next getUiSettings call creates a fresh one.
		uiSettings = null;
	}

	public final void writeTo(PropertySetter2 setter)
		throws AppException
	{
		PropertyAccess.setFile(setter, "root", root);
		// The name is written as is and may be null if getName was never called.
		setter.setStringValue("name", name);
		setter.setObject("fileFilter", fileFilter, Keys.OBJECT_TYPE);
		setter.setObject("settings", settings, Keys.OBJECT_TYPE);
	}

	public final void readFrom(TypedPropertyStore store)
		throws AppException
	{
		// The current root, name and filter serve as defaults for missing keys. settings, by
		// contrast, is always replaced by what the store holds.
		root = PropertyAccess.getFile(store, "root", root);
		name = store.readStringOrDefault("name", name);
		fileFilter = (ViewSettings)store.readObjectOrDefault("fileFilter", fileFilter, Keys.OBJECT_TYPE);
		settings = (SettingsHolder2)store.readObjectOrDefault("settings", null, Keys.OBJECT_TYPE);
		if (settings == null)
		{
			// If there is no "settings" entry, the holder is read from the "uiSettings" key
			// instead.
			settings = (SettingsHolder2)store.readObjectOrDefault("uiSettings", null, Keys.OBJECT_TYPE);
		}
	}

	public File root;
	public String name;
	private ViewSettings fileFilter;
	public SettingsHolder2 settings;
	private ChangesCache uiSettings;
}
