/*
 * Read-only pairing of a name with an arbitrary object value.
 */
package talvatra;

public interface NamedValue {

	public abstract String getName();

	public abstract Object getValue();

}
