/*
 * Reads and writes string properties of a working copy in a file named control under the given
 * root directory, which getControlDirectory returns. The file is loaded on the first read or write
 * and then cached, and each setter changes the cache and rewrites the whole file. Every public
 * method is synchronized on the instance, which guards the shared cache. Absent keys read back as
 * null, -1 or false, as each getter defines.
 */
package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;

/**
 * This class provides access to the working copy control data saved in the {@value #CONTROL_FILE} file.
 */
public final class WorkingCopyControl {
  public WorkingCopyControl(File rootDirectory) {
    controlFile = new File(rootDirectory, CONTROL_FILE);
  }

  public synchronized File getControlDirectory() {
    return controlFile.getParentFile();
  }

  public synchronized String getVersion() throws IOException {
    return readProperty("version");
  }

  public synchronized void setVersion(String value) throws IOException {
    writeProperty("version", value);
  }

  public synchronized String getUuid() throws IOException {
    return readProperty("uuid");
  }

  public synchronized void setUuid(String value) throws IOException {
    writeProperty("uuid", value);
  }

  public synchronized String getCachePath() throws IOException {
    return readProperty("cachePath");
  }

  public synchronized void setCachePath(String value) throws IOException {
    writeProperty("cachePath", value);
  }

  public synchronized Date getLastUpdateTime() throws IOException {
    // The time is stored as milliseconds since the epoch; a malformed value becomes an IOException
    // that carries the parse message.
    String value = readProperty("lastUpdateTime");

    try {
      return value != null ? new Date(Long.parseLong(value)) : null;
    } catch (NumberFormatException e) {
      throw new IOException(e.getMessage());
    }
  }

  public synchronized void setLastUpdateTime(Date time) throws IOException {
    // Passing null removes the key, so the getter returns null again.
    writeProperty("lastUpdateTime", time != null ? String.valueOf(time.getTime()) : null);
  }

  public synchronized long getLastUpdateRevision() throws IOException {
    String value = readProperty("lastUpdateRevision");

    try {
      // A missing revision reads as -1.
      return value != null ? Long.parseLong(value) : -1L;
    } catch (NumberFormatException e) {
      throw new IOException(e.getMessage());
    }
  }

  public synchronized void setLastUpdateRevision(long rev) throws IOException {
    writeProperty("lastUpdateRevision", String.valueOf(rev));
  }

  public synchronized boolean exists() {
    // Checks the file on disk, not the cache.
    return controlFile.isFile();
  }

  public synchronized boolean hasBeenIndexed() throws IOException {
    return "true".equals(readProperty("hasBeenIndexed"));
  }

  public synchronized void setHasBeenIndexed(boolean value) throws IOException {
    writeProperty("hasBeenIndexed", value ? "true" : "false");
  }

  public synchronized Boolean hasNonMonotonicRevisionDates() throws IOException {
    // Three states: null when the key is absent, otherwise true only for the exact text true.
    String value = readProperty("hasNonMonotonicRevisionDates");
    if (value == null) {
      return null;
    }
    return new Boolean("true".equals(value));
  }

  public synchronized void setHasNonMonotonicRevisionDates(boolean value) throws IOException {
    writeProperty("hasNonMonotonicRevisionDates", value ? "true" : "false");
  }

  private String readProperty(String id) throws IOException {
    // Once set, properties is never reloaded, so later changes made to the file by others are not
    // seen. A missing file leaves an empty cache and null results.
    if (properties == null) {
      properties = new Properties();
      FileInputStream inputStream;

      if (!controlFile.exists()) {
        return null;
      }

      inputStream = new FileInputStream(controlFile);

      try {
        properties.load(inputStream);
      } finally {
        inputStream.close();
      }
    }

    return properties.getProperty(id);
  }

  private void writeProperty(String id, String value) throws IOException {
    // load properties
    readProperty(id);

    if (value != null) {
      properties.setProperty(id, value);
    } else {
      properties.remove(id);
    }

    // FileOutputStream creates or truncates the file, so the stored set fully replaces the earlier
    // content.
    FileOutputStream outputStream = new FileOutputStream(controlFile);

    try {
      properties.store(outputStream, "Control properties");
    } finally {
      outputStream.close();
    }
  }

  // Fields.

  private final File controlFile;
  private Properties properties;

  // Constants.

  private static final String CONTROL_FILE = "control";
}
