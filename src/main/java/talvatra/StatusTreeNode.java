/*
 * Node of a working-copy status tree that holds child nodes and change entries. Both lists are
 * exposed only as unmodifiable views and changed through add and remove methods that assert
 * ownership. resolveStatus sorts both lists and then computes a combined status bottom-up from
 * entries and children, resolving each child before reading its status.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;

public class StatusTreeNode extends CommandTarget implements ItemSource
{
    public static StatusTreeNode create(StatusTreeNode parent, RepoPath name)
    {
        return new StatusTreeNode(parent, name);
    }

    /**
     * Change entries directly under this node, returned by getChildren; the child nodes are
     * returned by getItems.
     */
    private final List entries = new ArrayList();
    private final List childNodes = new ArrayList();
    public final RepoPath path2;
    public FileStatus status;
    public RepositoryLocation2 url;
    public boolean switched;
    public boolean copied;

    public StatusTreeNode(StatusTreeNode node, RepoPath name)
    {
        super(node, name);

        path2 = name;
    }

    public final boolean isDir()
    {
        return false;
    }

    public final StatusTreeNode getParentNode()
    {
        return this;
    }

    public final ChangeEntry2 getVersion()
    {
        throw new AppRuntimeException();
    }

    public final List getItems()
    {
        return Collections.unmodifiableList(childNodes);
    }

    public final List getChildren()
    {
        return Collections.unmodifiableList(entries);
    }

    public final RepositoryLocation2 getLocation()
    {
        return url;
    }

    public final void setInfo(RepositoryLocation2 url, boolean switched, boolean copied)
    {
        this.url = url;
        this.switched = switched;
        this.copied = copied;
    }

    public final void addEntry(ChangeEntry2 entry)
    {
        // The entry's parent node must be this node, otherwise the assertion fails.
        Assertions2.isTrue(((CommandTarget)entry).node == this);
        entries.add(entry);
    }

    public final void addChild(StatusTreeNode child)
    {
        Assertions2.isTrue(((CommandTarget)child).node == this);
        childNodes.add(child);
    }

    public final void resolveStatus(ProgressListener2 progress) throws SVNException
    {
        Collections.sort(childNodes, new StatusComparator2());
        Collections.sort(entries, new StatusComparator2());

        // Starts from unchanged, so a node whose entries and children are all unchanged resolves
        // to unchanged.
        FileStatus childrenStatus = FileStatus.unchanged;

        for (Iterator it = entries.iterator(); it.hasNext();)
        {
            ChangeEntry2 entry = (ChangeEntry2)it.next();

            childrenStatus = FileStatus.combine(childrenStatus, entry.kind.group);
        }

        for (Iterator it = childNodes.iterator(); it.hasNext();)
        {
            StatusTreeNode node = (StatusTreeNode)it.next();

            // Each child resolves its own subtree first, so statuses propagate up from the leaves.
            node.resolveStatus(progress);
            childrenStatus = FileStatus.combine(childrenStatus, node.status);
        }

        // only statuses without own information take over the merged status of the children
        if (status == FileStatus.unchanged || status == FileStatus.inheritedModified)
            status = childrenStatus;
    }

    public final void removeChild(StatusTreeNode node)
    {
        boolean removed;

        // Removing a child that is not in the list fails the assertion; removeEntry below behaves
        // the same for entries.
        Assertions2.isTrue(removed = childNodes.remove(node));
    }

    public final void removeEntry(ChangeEntry2 removed)
    {
        boolean found;

        Assertions2.isTrue(found = entries.remove(removed));
    }
}
