package talvatra;

import java.util.Date;

/**
 * A revision of a log, with the branch it lies in (null without a layout or outside of one).
 */
public class RepositoryEntry2 extends LogEntry3 {
  public final BranchLocation repository;

  public RepositoryEntry2(BranchLocation repository, long revision, String author, Date date, String message,
                          RepositoryLocation2 location) {
    super(revision, author, date, message, location);
    this.repository = repository;
  }
}
