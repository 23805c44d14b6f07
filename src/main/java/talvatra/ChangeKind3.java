/*
 * A fixed set of five change kinds, each a single instance compared by identity; the private
 * constructor allows no others, and toString returns the lowercase label.
 */
package talvatra;

public final class ChangeKind3
{
	public static final ChangeKind3 ADDED = new ChangeKind3("added");
	public static final ChangeKind3 COPIED = new ChangeKind3("copied");
	public static final ChangeKind3 MODIFIED = new ChangeKind3("modified");
	public static final ChangeKind3 REMOVED = new ChangeKind3("removed");
	public static final ChangeKind3 REPLACED = new ChangeKind3("replaced");


	private final String label;

	private ChangeKind3(String name)
	{
		label = name;
	}

	public final String toString()
	{
		return label;
	}
}
