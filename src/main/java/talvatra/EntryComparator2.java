/*
 * Orders ResourceNode objects by name through FileUtil.compareFileNames; both arguments must be
 * ResourceNode, and the shared INSTANCE can be reused.
 */
package talvatra;

import java.util.Comparator;

public final class EntryComparator2 implements Comparator {

	public static final Comparator INSTANCE = new EntryComparator2();
	
	@Override
	public final int compare(final Object o1, final Object o2) {
		ResourceNode first = (ResourceNode) o1;
		ResourceNode second = (ResourceNode) o2;
		return FileUtil.compareFileNames(first.getName(), second.getName());
	}

}
