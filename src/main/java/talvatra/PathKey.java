package talvatra;

/**
 * path must not be null.
 */
public final class PathKey
{
    public final String path;
    public final int revision;
    public final boolean recursive;
    public final boolean strict;

    public PathKey(String path, int revision, boolean recursive, boolean strict)
    {
        this.path = path;
        this.revision = revision;
        this.recursive = recursive;
        this.strict = strict;
    }

    /**
     * Only path is hashed; equals compares path, revision and recursive and ignores strict. Keys
     * that differ only in strict are equal.
     */
    public final int hashCode()
    {
        return path.hashCode();
    }

    public final boolean equals(Object other)
    {
        if (other == null || getClass() != other.getClass())
            return false;

        PathKey otherKey = (PathKey)other;

        return path.equals(otherKey.path) && revision == otherKey.revision
                && recursive == otherKey.recursive;
    }
}
