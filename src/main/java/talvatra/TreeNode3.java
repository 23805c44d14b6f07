package talvatra;

import java.util.Arrays;
import java.util.Comparator;

/**
 * A node of a grouped tree. Its children are made on first request by the processor that the
 * root holds for the next depth, from the arguments of this node; without one it is a leaf.
 */
public class TreeNode3 {
    public static final Object[] NO_ARGS = new Object[0];

    private final RootNode root;
    private final TreeNode3 parent;
    private final String label;
    public Object[] arguments;
    private TreeNode3[] children;

    public TreeNode3(RootNode root, TreeNode3 parent, Object[] arguments) {
        this(root, parent, arguments, null);
    }

    public TreeNode3(RootNode root, TreeNode3 parent, Object[] arguments, String label) {
        this.root = root;
        this.parent = parent;
        this.arguments = arguments;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The children of the root have depth 0.
     */
    public int getDepth() {
        return parent == null ? 0 : parent.getDepth() + 1;
    }

    public final TreeNode3[] getChildren() {
        if (children == null) {
            RootNode owner = root != null ? root : (RootNode) this;
            ChangeProcessor processor = owner.getChildAfter(this);
            children = processor != null ? processor.process(owner, this, arguments) : new TreeNode3[0];
            // A processor that orders what it makes (the date groupers: newest first) sorts it.
            if (processor instanceof Comparator) {
                Arrays.sort(children, (Comparator) processor);
            }
        }
        return children;
    }

    protected final void setArguments(Object[] arguments) {
        this.arguments = arguments;
    }

    /**
     * The children are made again on the next request.
     */
    protected final void invalidateChildren() {
        children = null;
    }

    /**
     * Nodes are equal when they have the same label and arguments.
     */
    public boolean equals(Object o) {
        if (!(o instanceof TreeNode3)) {
            return false;
        }
        TreeNode3 other = (TreeNode3) o;
        return Comparisons.equalsNullSafe(label, other.label) && Arrays.equals(arguments, other.arguments);
    }

    public int hashCode() {
        return (label != null ? label.hashCode() : 0) + Arrays.hashCode(arguments);
    }
}
