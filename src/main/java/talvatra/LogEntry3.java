/*
 * Immutable record of one repository revision: number, author, date, message and location, all set
 * once in the constructor.
 */
package talvatra;

import java.util.Date;

/**
 * Represents a single revision of the repository.
 */
public class LogEntry3 {
  public final long revision;
  public final String author;
  public final Date date;
  public final String message;
  public final RepositoryLocation2 location;

  public LogEntry3(long revision, String author, Date date, String message, RepositoryLocation2 location) {
    this.revision = revision;
    this.author = author;
    this.date = date;
    this.message = message;
    this.location = location;
  }

}
