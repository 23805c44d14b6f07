package talvatra;

import java.util.Date;

/**
 * A log entry for a single revision.
 */
public final class LogEntry extends LogEntry3 {

  public String author2;

  /**
   * Creates a new log entry.
   *
   * @param revision the revision this commit represents
   * @param authorUserName the author that created this revision
   * @param commitTime the time that this revision was created
   * @param message the commit message for this revision
   * @param resources the repository location of this entry
   */
  public LogEntry(long revision, String authorUserName, Date commitTime, String message, RepositoryLocation2 resources) {
    super(revision, authorUserName, commitTime, message, resources);
  }

}
