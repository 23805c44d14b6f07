/*
 * Keeps a running text log for the session in a temporary file and, when asked, packs that log
 * into a timestamped zip for a bug report. openLog first tidies the logs directory by deleting
 * leftover temporary logs and bug zips older than ten days, and only then creates the new log. The
 * writing methods are synchronized and share one PrintWriter. reportBug closes that writer, copies
 * the log into the zip, reopens the writer in append mode, and then shows the zip path to the
 * user. A shutdown hook closes the writer and deletes the temporary log when the JVM exits.
 */
package talvatra;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BugReportLog
{

  /**
   * The same pattern names new bug zips and parses their names back during cleanup. It gives a
   * fourteen-digit stamp from year down to second.
   */
  private static final DateFormat fileDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");

  private final File logFile;
  private final long startTime;
  private PrintWriter writer;

  public static BugReportLog openLog(File logsDir) throws IOException
  {
    Collection files = FileUtil.listFiles(logsDir);

    // Clean up old files:
    for (Iterator it = files.iterator(); it.hasNext();)
    {
      File file = (File) it.next();
      // Any temporary log in the directory is treated as left over and deleted. The new log is
      // created only after this loop, so the loop never touches it.
      if (file.getName().startsWith("~current-log."))
      {
        file.delete();
      }
      else if (file.getName().startsWith("bug-") && file.getName().endsWith(".zip"))
      {
        // The prefix and the ".zip" suffix are cut off, so that only the timestamp text reaches
        // the parser.
        String timestampString = file.getName().substring("bug-".length());
        timestampString = timestampString.substring(0, timestampString.length() - ".zip".length());
        try
        {
          Date timestamp = fileDateFormat.parse(timestampString);
          // The limit is 10 × 24 × 3600 × 1000 = 864,000,000 ms. The long literal keeps the whole
          // product in long arithmetic.
          if (timestamp.getTime() < System.currentTimeMillis() - 10L * 24 * 3600 * 1000)
          {  // older than 10 days
            file.delete();
          }
        }
        catch (ParseException e)
        {
          // ignore
        }
      }
    }

    // The name includes the current milliseconds, so each opened log gets its own file.
    final File currentLogFile = new File(logsDir, "~current-log." + System.currentTimeMillis() + ".tmp");
    return new BugReportLog(currentLogFile);
  }

  private BugReportLog(final File logFile) throws IOException
  {
    this.logFile = logFile;
    startTime = System.currentTimeMillis();

    // FileWriter without the append flag truncates the file, so the log starts empty.
    writer = new PrintWriter(new FileWriter(logFile));

    Runtime.getRuntime().addShutdownHook(new Thread()
    {
      public final void run()
      {
        try
        {
          // The hook reads the writer field when it runs, not when it is created. It therefore
          // closes whichever writer is current at exit, including one reopened by reportBug.
          writer.close();
          logFile.delete();
        }
        catch (Exception e)
        {
          // ignore
        }
      }
    });
  }


  public synchronized final void writeEntry(String message)
  {
    // Unlike the two logging methods below, this method does not flush. The entry reaches the file
    // only when the writer is later flushed or closed.
    writer.println(message);
    for (Iterator it = SystemPropertiesReport.formatSystemProperties().iterator(); it.hasNext();)
    {
      writer.println(it.next());
    }
    writer.println();
  }

  public synchronized final void logMessage(String message)
  {
    writer.println(formatLine(message));
    writer.flush();
  }

  public synchronized final void logException(Throwable e)
  {
    // A throwable without a message is written as "null" after the time and thread prefix,
    // followed by the full stack trace.
    writer.println(formatLine(e.getMessage()));
    e.printStackTrace(writer);
    writer.flush();
  }

  public final void reportBug(String title, String intro, String name, String supportEmail, StatusSink outputSink)
  {
    File logDir = logFile.getParentFile();
    // The name is stamped to the second, so two reports in the same second share one zip name and
    // the later one overwrites it.
    File bugZip = new File(logDir, "bug-" + fileDateFormat.format(new Date()) + ".zip");

    try
    {
      // Holding the lock keeps the synchronized logging methods from writing while the writer is
      // closed and replaced.
      synchronized (this)
      {
        if (writer != null)
        {
          // The writer is closed first so that buffered lines are in the file before it is copied.
          writer.close();
        }
        try
        {
          ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(bugZip));
          try
          {
            zip.putNextEntry(new ZipEntry("bug.txt"));
            InputStream log = new FileInputStream(logFile);
            try
            {
              FileUtil.copyStream(log, zip);
            }
            finally
            {
              log.close();
            }
          }
          finally
          {
            zip.close();
          }
        }
        finally
        {
          // The writer is reopened in a finally block, so logging continues even when zipping
          // fails. Opening in append mode keeps the earlier log content.
          writer = new PrintWriter(new FileWriter(logFile, true));
        }
      }

      // put the path to the bug zip into the system clipboard:
      StringSelection content = new StringSelection(bugZip.getAbsolutePath());
      // Putting the selection on the system clipboard lets the user paste the zip path straight
      // into a report.
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(content, content);
    }
    catch (IOException e)
    {
      e.printStackTrace();
      // If the copy fails, the user gets a message that names the log, the intended zip and the
      // support address. The return then skips the success dialog.
      StringBuffer message = new StringBuffer();
      message.append("Could not copy file\n");
      message.append(logFile);
      message.append("\n to \n");
      message.append(bugZip);
      message.append(".\n\n");
      message.append("This file contains important information on an internal error.\n");
      message.append("Please report this problem to ");
      message.append(supportEmail);
      message.append(" and send the file\n");
      message.append(logFile);
      message.append("\nattached.");

      outputSink.addEntry(message.toString(), "Internal Error");
      return;
    }

    PathInfoPanel panel = new PathInfoPanel();
    panel.title = title;
    // The dialog shows the intro text, the zip location and the given name under the given title.
    panel.setPaths(intro, bugZip, name);

    DialogUtils.isConfirmed(panel, null);
  }

  private String formatLine(String message)
  {
    StringBuffer result = new StringBuffer();
    // Each line starts with the milliseconds elapsed since the log was opened, passed through
    // StringUtils.padAt. The current thread's description follows, and then the message.
    result.append(StringUtils.padAt(String.valueOf(System.currentTimeMillis() - startTime), 0, 8, ' '));
    result.append(" ");
    result.append(Thread.currentThread());
    result.append(" ");
    result.append(message);
    return result.toString();
  }


}
