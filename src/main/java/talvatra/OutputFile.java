/*
 * Wraps a File resolved from a WorkingCopyRoot against a base directory. openStream opens a new
 * FileOutputStream on each call, which creates the file or replaces its content; the caller must
 * close the stream.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class OutputFile {
  private final File file;

  public static OutputFile create(WorkingCopyRoot fileParam, NodeLocator baseDir) {
    File file = fileParam.toFile(baseDir);
    return new OutputFile(file);
  }

  private OutputFile(File file) {
    this.file = file;
  }

  public final OutputStream openStream() throws FileNotFoundException {
    return new FileOutputStream(this.file);
  }
}
