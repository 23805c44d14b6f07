package talvatra;

/**
 * Plain mutable holder. The revision is a boxed Long, so it may be null.
 */
public final class PathRevisionHolder {
  public RepoPath path;
  public String label;
  public Long revision;
}
