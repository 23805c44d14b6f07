package talvatra;

import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * The revision an operation works at. EMPTY and DEFAULT_REVISION stand for HEAD.
 */
public final class LogResult {
  public static final LogResult EMPTY = new LogResult(SVNRevision.HEAD);
  public static final LogResult DEFAULT_REVISION = EMPTY;

  public final SVNRevision number;
  public final SVNRevision latestRevision;

  public LogResult(SVNRevision revision) {
    Assertions2.notNull(revision);
    this.number = revision;
    this.latestRevision = revision;
  }

  /**
   * The result for a revision number.
   */
  public static LogResult of(long revision) {
    return new LogResult(SVNRevision.create(revision));
  }

  public final String toString() {
    return number.toString();
  }
}
