/*
 * Writes the files supplied by the visitor's filters into a zip archive at the destination,
 * advancing progress while iterating. Directories become entries ending in a separator. Regular
 * files get their modified time and size, plus a CRC computed in a first full read, before a
 * second read copies their bytes. Files with no relative path under the base folder are skipped.
 */
package talvatra;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipArchiver extends AbstractFileVisitor {

  private final File destination;

  public ZipArchiver(File baseFolder, File destinationFile, boolean filterDuplicates, boolean includeHidden) {
    super(baseFolder, filterDuplicates, includeHidden);

    Assertions2.notNull(destinationFile);
    destination = destinationFile;
  }

  public final void visit(ProgressListener2 progressListener) throws IOException, ProfileException {
    progressListener.setProgress(0.0d);

    ZipOutputStream zipOut = null;

    try {
      // Output is buffered in 128 KiB blocks.
      zipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destination), 131072));

      zipOut.setMethod(ZipOutputStream.DEFLATED);
      for (Iterator i = new ProgressIterator2(filters, progressListener); i.hasNext();) {
        File curFile = (File) i.next();

        finish();

        addEntry(curFile, zipOut);
      }
      // Closing inside try and then clearing zipOut lets a failure on this close propagate. The
      // finally block closes quietly only when an earlier step threw.
      zipOut.close();
      zipOut = null;
    } finally {
      if (zipOut != null) {
        try {
          zipOut.close();
        } catch (IOException e) {
          // Ignore
        }
      }
    }
  }

  private void addEntry(File curFile, ZipOutputStream zipOut) throws IOException {
    String relPath = relativePath(curFile);
    if (relPath == null) {
      return;
    }

    if (curFile.isDirectory()) {
      String pathWithSep = FileUtil.appendSeparator(relPath);

      zipOut.putNextEntry(new ZipEntry(pathWithSep));
      zipOut.closeEntry();
    } else if (curFile.isFile()) {
      String fileName = FileUtil.removeTrailingSeparator(relPath);
      // Create zip-entry
      ZipEntry entry = new ZipEntry(fileName);
      entry.setTime(curFile.lastModified());
      entry.setSize(curFile.length());

      // The CRC comes from a full read of the file before its bytes are copied into the entry.
      long crc = computeCrc(curFile);
      entry.setCrc(crc);

      zipOut.putNextEntry(entry);

      try {
        copyFileTo(curFile, zipOut);
      } finally {
        // The entry is closed even if copying throws; the exception still propagates afterwards.
        zipOut.closeEntry();
      }
    }
  }

  private static long computeCrc(File file) throws IOException {
    byte[] buffer = new byte[32768];
    CRC32 crc32 = new CRC32();
    InputStream stream = new FileInputStream(file);
    try {
      // Reading stops at end of stream (-1), and each chunk feeds only its read bytes into the
      // checksum.
      for (int read; (read = stream.read(buffer)) >= 0;) {
        crc32.update(buffer, 0, read);
      }
      return crc32.getValue();
    } finally {
      stream.close();
    }
  }
}
