/*
 * Mirrors the filtered walk of the base folder into the destination. Any wipe of the destination's
 * children comes first; then each visited entry is mapped through relativePath to a target,
 * directories are created, and files are streamed across with copyFileTo. The StatusSink both
 * reports a failed wipe and asks before each overwrite.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * Exports the files into a directory, keeping their relative paths and dates; the directory can
 * be wiped first, and an existing file is overwritten only when the user agrees.
 */
public final class FileCopier extends AbstractFileVisitor {
  private final File destination;
  private final boolean wipe;
  private final StatusSink sink;

  public FileCopier(File baseFolder, File destination, boolean wipe, boolean includeIgnoredFiles, boolean includeIgnoredDirectories, StatusSink sink) {
    super(baseFolder, includeIgnoredFiles, includeIgnoredDirectories);
    Assertions2.notNull(destination);
    this.destination = destination;
    this.wipe = wipe;
    this.sink = sink;
  }

  public void visit(ProgressListener2 progress) throws IOException, ProfileException {
    progress.setProgress(0.0d);
    // Only the children are deleted, so the destination directory itself survives; the first child
    // that cannot be removed stops the whole export before anything is copied.
    if (wipe && destination.isDirectory()) {
      File[] children = destination.listFiles();
      // listFiles returns null when the directory cannot be read, which this loop treats as having
      // no children.
      for (int i = 0; children != null && i < children.length; i++) {
        if (!FileUtil.deleteRecursively(children[i])) {
          sink.removeEntry(ExportTexts.wipeFailedMessage(destination), ExportTexts.exportBackupTitle());
          return;
        }
      }
    }
    for (Iterator i = new ProgressIterator2(filters, progress); i.hasNext();) {
      File file = (File) i.next();
      finish();
      String path = relativePath(file);
      // Entries that have no relative path are skipped.
      if (path == null) {
        continue;
      }
      File target = new File(destination, path);
      if (file.isDirectory()) {
        target.mkdirs();
      } else if (file.isFile()) {
        // A refused overwrite skips only this file; the loop carries on with the next entry.
        if (target.exists() && !sink.matchRecord(ExportTexts.overwriteFileMessage(target), ExportTexts.exportBackupTitle(), ExportTexts.overwriteLabel(), false)) {
          continue;
        }
        // Parents are created here as well, so a file can be written even when its directory entry
        // was not visited first.
        target.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(target);
        try {
          copyFileTo(file, out);
        } finally {
          // The stream is closed even if the copy throws, and that exception then ends the whole
          // visit.
          out.close();
        }
        // The date is set only after the stream is closed, since writing the content changes the
        // modification time.
        target.setLastModified(file.lastModified());
      }
    }
  }
}
