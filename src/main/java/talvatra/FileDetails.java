/*
 * Takes a snapshot of a file's type, name, size and modification time when constructed. It also
 * stores display strings made by formatters shared across instances, which use the default locale.
 */
package talvatra;

import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;

/**
 * Details about a file.
 */
public final class FileDetails {
  private static final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance();
  private static final NumberFormat NUMBER_FORMAT = NumberFormat.getNumberInstance();

  public final boolean isDirectory;
  public final String name;

  public final Date lastModified;
  public final String formattedModified;

  public final long length;
  public final String formattedLength;

  /**
   * Constructor.
   *
   * @param file the file to use
   */
  public FileDetails(final File file) {
    // Each value is read once, so later changes on disk are not reflected. For a file that does
    // not exist, File reports 0 for both length and last-modified time.
    isDirectory = file.isDirectory();

    length = file.length();
    formattedLength = NUMBER_FORMAT.format(length);

    lastModified = new Date(file.lastModified());
    formattedModified = DATE_FORMAT.format(lastModified);

    name = file.getName();
  }
}
