/*
 * Presents a NodeProvider as a RepositoryContext whose primary root is the revision field that
 * callers set directly. With a null source, the secondary root and handler are null and the
 * formatter falls back to DefaultLabelSource. findHandler also returns null when the source has no
 * node for the revision.
 */
package talvatra;

public final class NodeSourceAdapter implements RepositoryContext {
    private final NodeProvider source;
    public RepositoryLocation2 revision;

    public NodeSourceAdapter(NodeProvider source) {
        this.source = source;
    }

    public final RepositoryLocation2 getPrimaryRoot() {
        return this.revision;
    }

    public final RepositoryLocation2 getSecondaryRoot() {
        if (this.source == null)
            return null;
        return this.source.getRoot();
    }

    public final UrlFormatter getRevisionFormatter() {
        if (this.source == null)
            return DefaultLabelSource.INSTANCE;
        return new ResolverUrlFormatter(this.source);
    }

    public final RepositoryLayout findHandler(RepositoryLocation2 revision) {
        if (this.source == null)
            return null;
        RepositoryLayout2 node = this.source.getNode(revision);
        if (node == null) {
            return null;
        }
        return RepositoryLayout.create(node);
    }
}
