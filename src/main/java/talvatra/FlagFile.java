/*
 * Persists a single boolean as the first byte of a file, reads it back, and can delete the file.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class FlagFile {
  private final File file;

  public FlagFile(File file) {
    this.file = file;
  }

  public final void writeFlag(boolean value) throws IOException {
    // Mode rw creates the file if it is absent; only byte 0 is overwritten and any later bytes are
    // kept.
    RandomAccessFile raf = new RandomAccessFile(file, "rw");
    try {
      raf.seek(0L);
      raf.writeBoolean(value);
    } finally {
      raf.close();
    }
  }

  public final boolean readFlag() throws IOException {
    if (!file.isFile()) {
      return false;
    }

    RandomAccessFile raf = new RandomAccessFile(file, "r");
    boolean result = false;
    try {
      raf.seek(0L);
      // An existing but empty file reaches end of file here and reads as false.
      try {
        result = raf.readBoolean();
      } catch (IOException ignored) {
        // ignore
      }
    } finally {
      raf.close();
    }

    return result;
  }

  public final void deleteFile() throws IOException {
    if (!file.exists()) {
      return;
    }
    boolean result = file.delete();
    if (!result) {
      throw new IOException("Could not delete file '" + file.getAbsolutePath() + "'");
    }
  }
}
