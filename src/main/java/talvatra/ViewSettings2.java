/*
 * Persisted view settings: a depth, whether unchanged files stay visible, and a deactivation
 * policy. The getters store a default in a field that is null. writeTo saves the fields as they
 * are.
 */
package talvatra;

import com.intellij.vfs.local.win32.FileWatcher;

public final class ViewSettings2 implements Persistable {

	public Depth type;
	public boolean keepSameFilesVisible = true;
	public DeactivationPolicy frameActivationType;

	public final Depth getType() {
		if (this.type == null)
			this.type = Depth.ROOT;
		return this.type;
	}

	public final DeactivationPolicy getFrameActivationType() {
		// IMMEDIATELY is the default only when the file watcher reports itself available;
		// otherwise the default is NEVER.
		if (this.frameActivationType == null)
			this.frameActivationType = FileWatcher.isAvailable() ?
				DeactivationPolicy.IMMEDIATELY : DeactivationPolicy.NEVER;
		return this.frameActivationType;
	}

	public final void writeTo(PropertySetter2 c) throws AppException {
		Depth.store(c, "type", this.type);
		c.setBooleanValue("keepSameFilesVisible", this.keepSameFilesVisible);
		PropertyAccess.setMode(c, "frameActivationType", this.frameActivationType);
	}

	public final void readFrom(TypedPropertyStore c) throws AppException {
		// A missing type loads as ROOT. The other two settings keep their current values as
		// fallbacks; keepSameFilesVisible starts as true.
		this.type = Depth.load(c, "type", Depth.ROOT);
		this.keepSameFilesVisible = c.readBooleanOrDefault("keepSameFilesVisible", this.keepSameFilesVisible);
		this.frameActivationType = (DeactivationPolicy) PropertyAccess.getMode(
				c, "frameActivationType", this.frameActivationType, DeactivationPolicy.ALL_VALUES);
	}
}
