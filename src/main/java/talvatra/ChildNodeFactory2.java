/*
 * Creates one CachedItem child per argument of the parent node, in the same order, and passes
 * along the root and parent nodes.
 */
package talvatra;

public final class ChildNodeFactory2 extends DateTruncator {

	public ChildNodeFactory2(String expr, String delimiters) {
		super(expr, delimiters);
	}

	public final TreeNode3[] process(RootNode rootNode, TreeNode3 parentNode, Object[] array) {
		TreeNode3[] result = new TreeNode3[parentNode.arguments.length];
		Object[] logEntries = parentNode.arguments;
		for (int j = 0; j < logEntries.length; j++) {
			// Each argument must be a LogEntry2, or this cast throws ClassCastException. An empty
			// arguments array gives an empty result.
			final LogEntry2 e = (LogEntry2) logEntries[j];
			result[j] = new CachedItem(rootNode, parentNode, e);
		}
		return result;
	}

}
