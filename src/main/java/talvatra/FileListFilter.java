package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The files of the selected entries of the file table that exist on disk.
 */
public final class FileListFilter extends FileCollector2 {
  private final List entries;
  private final WorkingCopyRoot resolver;

  public FileListFilter(List entries, WorkingCopyRoot resolver) {
    this.entries = entries;
    this.resolver = resolver;
  }

  public List listEntries(boolean includeIgnoredFiles, boolean includeIgnoredDirectories) {
    return filterExisting(entries, includeIgnoredFiles, resolver);
  }

  /**
   * The existing files of the entries; ignored ones only with includeIgnored.
   */
  public static List filterExisting(List entries, boolean includeIgnored, WorkingCopyRoot resolver) {
    List files = new ArrayList();
    for (Iterator it = entries.iterator(); it.hasNext();) {
      ChangeEntry2 entry = (ChangeEntry2) it.next();
      File file = resolver.toFile(entry.path);
      if (file.exists() && (includeIgnored || entry.kind != StatusKind.IGNORED)) {
        files.add(file);
      }
    }
    return files;
  }
}
