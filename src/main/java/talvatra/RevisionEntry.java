package talvatra;

/**
 * Label text is the name.
 */
public class RevisionEntry implements Labeled {

    public final RepositoryLocation2 node;

    public final String name;

    public final long revision;

    /**
     * Not set by the constructor, so it may be null.
     */
    public Long lastModified;

    public RevisionEntry(RepositoryLocation2 node, String name, long revision) {
        this.node = node;
        this.name = name;
        this.revision = revision;
    }

    public final String getText() {
        return name;
    }
}
