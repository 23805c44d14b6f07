package talvatra;

/**
 * path must not be null.
 */
public final class PathKey
{
    public final String path;
    public final int index;
    public final boolean recursive;
    public final boolean strict;

    public PathKey(String path, int index, boolean recursive, boolean strict)
    {
        this.path = path;
        this.index = index;
        this.recursive = recursive;
        this.strict = strict;
    }

    /**
     * Only path is hashed; equals compares path, index and recursive and ignores strict. Keys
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

        return path.equals(otherKey.path) && index == otherKey.index
                && recursive == otherKey.recursive;
    }
}
