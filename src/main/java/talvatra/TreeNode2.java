package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Named settings node with a lazily created child list and accumulated text.
 */
public abstract class TreeNode2 implements SettingsNode {
    /**
     * The name of this node.
     */
    public final String name;

    /**
     * The value of this node.
     */
    private StringBuffer text;

    /**
     * The children of this node.
     */
    private List children;

    public TreeNode2(String name) {
        if (name == null) {
            throw new NullPointerException();
        }
        this.name = name;
    }

    /**
     * Gets the name of this node.
     *
     * @return name
     */
    public final String getName() {
        return name;
    }

    /**
     * Adds a child SettingsNode to this node.
     *
     * @param child the child to add
     */
    public final void addChild(SettingsNode child) {
        if (child == null) {
            throw new NullPointerException();
        }
        // Created lazily, so hasChildren is true exactly when at least one child has been added.
        if (children == null) {
            children = new ArrayList();
        }

        children.add(child);
    }

    /**
     * Retrieves a child SettingsNode by name.
     *
     * @param name the name
     * @return the child
     */
    public final SettingsNode getChild(String name) {
        if (children == null) {
            return null;
        }

        SettingsNode child;
        for (Iterator iterator = children.iterator(); iterator.hasNext(); ) {
            // Duplicate names are allowed, and the first match wins. A null name finds nothing.
            if ((child = (SettingsNode) iterator.next()).getName().equals(name)) {
                return child;
            }
        }

        return null;
    }

    /**
     * Returns an iterator over the children of this node.
     *
     * @return the children iterator
     */
    public final Iterator iterator() {
        if (children == null) {
            return Collections.EMPTY_LIST.iterator();
        }

        return children.iterator();
    }

    /**
     * Returns whether this node has children.
     */
    public final boolean hasChildren() {
        return children != null;
    }

    /**
     * Appends a text node to this node.
     *
     * @param s the text to append
     */
    public final void removeChild(String s) {
        // Repeated calls concatenate the text with no separator.
        if (text == null) {
            text = new StringBuffer();
        }
        text.append(s);
    }

    /**
     * Returns the accumulated text trimmed, or null when none was appended or it is only
     * whitespace.
     */
    public final String getValue() {
        if (text == null) {
            return null;
        }

        final String trimmed;
        if ((trimmed = text.toString().trim()).length() > 0) {
            return trimmed;
        }
        return null;
    }
}
