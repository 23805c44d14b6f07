/*
 * Type-safe set of exactly three states. The constructor is private, so NONE, INHERITED_MODIFIED
 * and MODIFIED are the only instances and can be compared by identity; toString returns the
 * description.
 */
package talvatra;

public final class ModificationState {
	public static final ModificationState NONE = new ModificationState("no changes");
	public static final ModificationState INHERITED_MODIFIED = new ModificationState("inherited modified");
  public static final ModificationState MODIFIED = new ModificationState("modified");
	private final String description;

	private ModificationState(String description) {
	  this.description = description;
 	}
	
	public final String toString() {
		return this.description;
	}
}
