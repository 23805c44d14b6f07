/*
 * Supplies its own settings object as the resolveRootKey result and exposes the inherited
 * cloneRoot as copyReferences.
 */
package talvatra;

public final class ChainedSettings extends ObjectCloner {

	private final Persistable settings;

	public ChainedSettings(Persistable config, Persistable settings, CreatorRegistry registry) throws AppException {
		super(config, registry);
		Assertions2.notNull(settings);
		this.settings = settings;
		// init runs only after settings is assigned, so any overridden method it reaches already
		// sees a non-null settings.
		super.init();
	}

	public final Persistable resolveRootKey() {
		return this.settings;
	}

	public final void copyReferences() throws AppException {
		super.cloneRoot();
	}
}
