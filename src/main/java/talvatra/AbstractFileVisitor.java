package talvatra;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An export of working-copy files below a base folder: the files come from a collector, and
 * visit() writes them, each under its path relative to the base folder.
 */
public abstract class AbstractFileVisitor {
  private final File baseFolder;
  private final boolean includeIgnoredFiles;
  private final boolean includeIgnoredDirectories;
  /**
   * The files to write, in the collector's order.
   */
  protected final List filters = new ArrayList();
  public ExportHandler handler;

  public abstract void visit(ProgressListener2 progress) throws IOException, ProfileException;

  public AbstractFileVisitor(File baseFolder, boolean includeIgnoredFiles, boolean includeIgnoredDirectories) {
    Assertions2.notNull(baseFolder);
    this.baseFolder = baseFolder;
    this.includeIgnoredFiles = includeIgnoredFiles;
    this.includeIgnoredDirectories = includeIgnoredDirectories;
  }

  public final void addRules(FileCollector2 collector) {
    filters.clear();
    filters.addAll(collector.listEntries(includeIgnoredFiles, includeIgnoredDirectories));
  }

  /**
   * Ends the export when it was stopped.
   */
  protected final void finish() throws ProfileException {
    if (handler != null && handler.isCancelled()) {
      throw new ProfileException();
    }
  }

  /**
   * The path below the base folder with '/' separators; null for the base folder itself and for
   * files outside it.
   */
  protected final String relativePath(File file) {
    String base = baseFolder.getAbsolutePath() + File.separator;
    String path = file.getAbsolutePath();
    if (!path.startsWith(base) || path.length() == base.length()) {
      return null;
    }
    return path.substring(base.length()).replace(File.separatorChar, '/');
  }

  protected static void copyFileTo(File file, OutputStream out) throws IOException {
    InputStream in = new FileInputStream(file);
    try {
      byte[] buffer = new byte[32768];
      for (int read; (read = in.read(buffer)) >= 0;) {
        out.write(buffer, 0, read);
      }
    } finally {
      in.close();
    }
  }
}
