/*
 * Holds one log record's name, timestamp, author, message and changed paths. A null author becomes
 * "Anonymous". toString renders a header line of name, date and author, followed by the message.
 */
package talvatra;

import java.text.DateFormat;
import java.util.Date;

/**
 * An SVN log entry.
 */
public final class LogEntry2 {

  public String name;

  public String author;
  public String message;

  /**
   * Milliseconds since the epoch, as handed to java.util.Date in toString.
   */
  private long date;

  /**
   * getPaths returns this array itself, so callers share it with the entry.
   */
  private RepositoryEntry[] paths;

  public LogEntry2(String name, long date, String author, String message, RepositoryEntry[] paths) {
    this.name = name;
    this.date = date;
    this.author = author;
    this.message = message;
    this.paths = paths;
    // After this step the author field holds "Anonymous" rather than null until a caller reassigns
    // the public field.
    if (this.author == null) {
      this.author = "Anonymous";
    }
  }

  public String getName() {
    return name;
  }

  public long getDate() {
    return date;
  }

  public String getAuthor() {
    return author;
  }

  public String getMessage() {
    return message;
  }

  public RepositoryEntry[] getPaths() {
    return paths;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(name);
    sb.append(": ");
    // Uses the default locale's date-time style. The line separator puts the message on its own
    // line.
    sb.append(DateFormat.getDateTimeInstance().format(new Date(date)));
    sb.append(" : ");
    sb.append(author);
    sb.append(System.getProperty("line.separator"));
    sb.append(message);
    return sb.toString();
  }
}
