/*
 * Holds process-wide file locations. The base directory may be set once and is created on disk,
 * and resolve builds paths under it. The temp directory is created lazily on first use with an
 * open lock file inside it. A shutdown hook closes that lock stream and deletes the directory
 * recursively. Temp files are named from prefix and process id joined with underscores.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class TempDirectory {
  private static File tempDirectory;
  private static File baseDirectory;

  public static File getBaseDirectory() {
    return baseDirectory;
  }

  public static void setBaseDirectory(File baseDir) {
    Assertions2.notNull(baseDir);
    // A second call fails this assertion, so the base directory can be set only once.
    Assertions2.isTrue(baseDirectory == null);

    baseDirectory = baseDir;
    baseDir.mkdirs();
  }

  public static File resolve(String relativePath) {
    // Before setBaseDirectory is called the parent is null, and the path resolves relative to the
    // current directory.
    return new File(baseDirectory, relativePath);
  }

  public static File createTempFile(String prefix, String processId, String suffix) throws IOException {
     return createTempFileIn(prefix, processId, suffix, getTempDirectory());
  }

  public static File createTempFileIn(String prefix, String processId, String suffix, File tempDirectory) throws IOException {
    // With prefix "diff", id "42" and suffix "txt", the name looks like diff_42_<random>_txt.
    // File.createTempFile needs a prefix of at least three characters, so empty prefix and id give
    // "__" and throw.
    return File.createTempFile(new StringBuffer().append(prefix).append("_").append(processId).append("_").toString(), new StringBuffer().append("_").append(suffix).toString(), tempDirectory);
  }

  public static File getTempDirectory() {
    // The null check means the directory, lock file and shutdown hook are each created only once
    // per process.
    if (tempDirectory == null) {
      FileOutputStream lockStream = null;
      try {
        tempDirectory = FileUtil.createTempDirectory("talvatra", "tmp");

        File lockFile = File.createTempFile("talvatra", "lock", tempDirectory);
        lockStream = new FileOutputStream(lockFile);
      }
      catch (IOException e) {
        LogProvider.getLogger("talvatra.system").error("Could not create temp directory");
        System.exit(-1);
        throw new RuntimeException();
      }

      final FileOutputStream finalLockStream = lockStream;
      // Closing the stream first releases the open handle on the lock file before the directory
      // holding it is deleted.
      Runtime.getRuntime().addShutdownHook(new Thread("TempDirectoryWiper") {
        public final void run() {
          try {
            finalLockStream.close();
          }
          catch (IOException e) {
            // ignore
          }

          FileUtil.deleteRecursively(getLockDirectory());
        }
      });
    }

    return tempDirectory;
  }

  private TempDirectory() {
  }

  public static File getLockDirectory() {
    return tempDirectory;
  }
}
