package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Stream source based on a file.
 */
public final class FileStreamSource implements StreamSource {
  private final File file;

  /**
   * The working-copy file at path, or null when it is not on disk.
   */
  public static FileStreamSource resolveFile(final WorkingCopyRoot root, final RepositoryPath path) {
    final File file = root.toFile(path);
    return file.isFile() ? new FileStreamSource(file) : null;
  }

  public FileStreamSource(final File aFile) {
    Assertions2.notNull(aFile);
    file = aFile;
  }

  /**
   * Each call opens a new stream that the caller must close. It throws if the file is missing.
   */
  public final InputStream openStream() throws FileNotFoundException {
    return new FileInputStream(file);
  }

  /**
   * The absolute path serves as the display text.
   */
  public final String toString() {
    return file.getAbsolutePath();
  }
}
