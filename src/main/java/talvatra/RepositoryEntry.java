package talvatra;

/**
 * Read-only record of a repository item: name, path, URL, revision and depth.
 */
public final class RepositoryEntry
{
	private String path;
	private String url;
	private long revision;
	private String name;
	private int depth;

	public final String getName()
	{
		return name;
	}

	public final String getPath()
	{
		return path;
	}

	public final String getUrl()
	{
		return url;
	}

	public final long getRevision()
	{
		return revision;
	}

	public final int getDepth()
	{
		return depth;
	}

	/**
	 * The constructor takes the name before the path, then URL, revision and depth.
	 */
	public RepositoryEntry(String s, String s1, String s2, long l, int i, int j)
	{
		path = s1;
		name = s;
		url = s2;
		revision = l;
		depth = i;
	}
}
