package talvatra;

/**
 * Plain mutable holder. The revision is a boxed Long, so it may be null.
 */
public final class PathRevisionHolder {
  public RepoPath path;
  public String label;
  public Long revision;
  /** True when the definition was read with its URL first, the form that is then written back. */
  public boolean urlFirst;
}
