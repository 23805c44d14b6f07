/*
 * Stores SVN log entries in one random-access file as variable-length binary records and reads
 * them back by the offset that append returns. A record holds the revision, then author, date and
 * message each behind a presence flag, then a count followed by that many changed paths. Reading
 * mirrors writing field by field, so the write and read helpers must keep the same order. open
 * must come before append or read, and close must come before reopening or delete.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.tmatesoft.svn.core.SVNLogEntry;
import org.tmatesoft.svn.core.SVNLogEntryPath;

/**
 * A data file containing a sequence of serialized SVNLogEntry instances.
 */
public final class LogEntryFile
{
  private final File file;
  private RandomAccessFile raf;



  public static long readRevision(RandomAccessFile raf) throws IOException
  {
    return raf.readLong();
  }



  public static void writeRevision(RandomAccessFile raf, SVNLogEntry entry) throws IOException
  {
    raf.writeLong(entry.getRevision());
  }



  public static String readOptionalString(RandomAccessFile raf) throws IOException
  {
    return raf.readBoolean() ? readLongString(raf) : null;
  }



  public static void writeAuthor(SVNLogEntry entry, RandomAccessFile raf) throws IOException
  {
    String author = entry.getAuthor();
    if (author != null)
    {
      raf.writeBoolean(true);
      writeLongString(raf, author);
    }
    else
    {
      raf.writeBoolean(false);
    }
  }



  public static Date readOptionalDate(RandomAccessFile raf) throws IOException
  {
    return raf.readBoolean() ? new Date(raf.readLong()) : null;
  }



  public static void writeDate(SVNLogEntry entry, RandomAccessFile raf) throws IOException
  {
    Date date = entry.getDate();
    if (date != null)
    {
      raf.writeBoolean(true);
      raf.writeLong(date.getTime());
    }
    else
    {
      raf.writeBoolean(false);
    }
  }



  public static String readOptionalText(RandomAccessFile raf) throws IOException
  {
    return raf.readBoolean() ? readLongString(raf) : null;
  }



  public static void writeMessage(SVNLogEntry entry, RandomAccessFile raf) throws IOException
  {
    String message = entry.getMessage();
    if (message != null)
    {
      raf.writeBoolean(true);
      writeLongString(raf, message);
    }
    else
    {
      raf.writeBoolean(false);
    }
  }



  /**
   * Null is written as an empty string and any other path with a leading slash, so an empty path,
   * written as "/", stays distinct from null.
   */
  public static void writeOptionalPath(String text, RandomAccessFile raf) throws IOException
  {
    writeLongString(raf, text == null ? "" : "/" + text);
  }



  public static String readPath(RandomAccessFile raf) throws IOException
  {
    final String s = readLongString(raf);
    if (s.length() == 0)
    {
      return null;
    }
    if (s.charAt(0) != '/')
    {
      throw new IOException("Expected path beginning with '/' at position " + raf.getFilePointer());
    }

    return s.substring(1);
  }



  public LogEntryFile(File file)
  {
    this.file = file;
  }



  public final void open(boolean write) throws FileNotFoundException
  {
    Preconditions.checkArgument(raf == null, raf);
    raf = new RandomAccessFile(file, write ? "rw" : "r");
  }



  public final void close() throws IOException
  {
    Preconditions.checkNotNull(raf);
    raf.close();
    raf = null;
  }



  public final long append(SVNLogEntry entry) throws IOException
  {
    // Records always go at the end, and the start offset is returned as the entry's key for read.
    raf.seek(raf.length());

    final long filePointer = raf.getFilePointer();

    writeRevision(raf, entry);
    writeAuthor(entry, raf);
    writeDate(entry, raf);
    writeMessage(entry, raf);

    final Collection changedPaths = entry.getChangedPaths().values();
    raf.writeInt(changedPaths.size());
    for (Iterator i = changedPaths.iterator(); i.hasNext();)
    {
      writeChangedPath(((SVNLogEntryPath)i.next()), raf);
    }

    return filePointer;
  }



  public final SVNLogEntry read(long offset) throws IOException
  {
    final RandomAccessFile raf = this.raf;

    // An offset at or past the end can't start a record.
    if (offset >= raf.length())
    {
      throw new IOException("Unexpected EOF");
    }

    raf.seek(offset);

    final long revision = readRevision(raf);
    final String author = readOptionalString(raf);
    final Date date = readOptionalDate(raf);
    final String message = readOptionalText(raf);

    final int changedPathsCount = raf.readInt();
    final Map changedPaths = new HashMap();

    for (int i = 0; i < changedPathsCount; i++)
    {
      final SVNLogEntryPath entryPath = readChangedPath(raf);
      // Paths are keyed by their path, so a repeated path keeps the last one read.
      changedPaths.put(entryPath.getPath(), entryPath);
    }

    return new SVNLogEntry(changedPaths, revision, author, date, message);
  }



  public final void delete() throws IOException
  {
    // Deleting is allowed only while the file is closed, and a missing file is not an error.
    Preconditions.checkArgument(raf == null, raf);

    if (!file.exists())
    {
      return;
    }

    if (!file.delete())
    {
      throw new IOException("Could not delete file '" + file.getAbsolutePath() + "'");
    }
  }



  private static void writeChangedPath(SVNLogEntryPath entryPath, RandomAccessFile raf) throws IOException
  {
    raf.writeChar(entryPath.getType());
    writeOptionalPath(entryPath.getPath(), raf);
    writeOptionalPath(entryPath.getCopyPath(), raf);
    raf.writeLong(entryPath.getCopyRevision());
  }



  private static SVNLogEntryPath readChangedPath(RandomAccessFile raf) throws IOException
  {
    final char type = raf.readChar();
    final String path = readPath(raf);
    final String copyPath = readPath(raf);
    final long copyRevision = raf.readLong();

    return new SVNLogEntryPath(path, type, copyPath, copyRevision);
  }



  /**
   * writeUTF can encode at most 65535 bytes, so long text is written as a run of chunks. Each full
   * chunk is the shortest prefix that encodes to more than 65532 bytes, and the remainder, at most
   * 65532 bytes, ends the run. Example: 70000 ASCII characters give a 65533-character chunk and a
   * 4467-character tail.
   */
  private static void writeLongString(RandomAccessFile raf, String text) throws IOException
  {
    String s;

    while ((s = splitPrefix(text)) != null)
    {
      raf.writeUTF(s);
      text = text.substring(s.length());
    }

    raf.writeUTF(text);
  }



  private static String readLongString(RandomAccessFile raf) throws IOException
  {
    StringBuffer builder = null;
    String s;

    for (;;)
    {
      s = raf.readUTF();

      // The chunk that ends a run encodes to at most 65532 bytes, which splitPrefix reports as
      // null. Any chunk of at most 21844 characters (at most three bytes each, 65532 in all) must
      // be such an end, so the scan is skipped for it.
      if (s.length() <= 21844 || splitPrefix(s) == null)
      {
        break;
      }

      if (builder == null)
      {
        builder = new StringBuffer();
      }

      builder.append(s);
    }

    if (builder != null)
    {
      builder.append(s);
      return builder.toString();
    }
    else
    {
      return s;
    }
  }



  private static String splitPrefix(String s)
  {
    int length = s.length();
    int utfLength = 0;
    for (int i = 0; i < length; i++)
    {
      utfLength += utf8Length(s.charAt(i));
      // The limit is 65532 so that the returned prefix, whose last character adds at most 3 bytes,
      // never exceeds 65535.
      if (utfLength > 65535 - 3)
      {
        return s.substring(0, i + 1);
      }
    }

    return null;
  }



  private static int utf8Length(char c)
  {
    // Byte counts follow the modified UTF-8 that writeUTF uses, in which the zero character takes
    // two bytes.
    if (c >= 0x0001 && c <= 0x007F)
    {
      return 1;
    }

    if (c > 0x07FF)
    {
      return 3;
    }

    return 2;
  }
}
