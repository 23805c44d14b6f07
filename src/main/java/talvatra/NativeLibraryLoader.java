/*
 * Singleton that loads a native library by trying each registered directory in order with the
 * platform file name, then falls back to the JVM library path. It starts with the directory
 * holding its own class. A failed link moves on to the next place, while a SecurityException stops
 * the search at once; both final failures are reported as FileNotFoundException.
 */
package talvatra;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public final class NativeLibraryLoader {
  private final static MessageLog logger = LogProvider
      .getLogger("q.libraryLoader");

  private final static NativeLibraryLoader instance = new NativeLibraryLoader();

  public static NativeLibraryLoader getInstance() {
    return instance;
  }

  /**
   * Directories are tried in the order they were added.
   */
  private final List searchPaths = new ArrayList();

  private NativeLibraryLoader() {
    addDefaultSearchPath();
  }

  public final void addSearchPath(File path) {
    Assertions2.notNull(path);

    searchPaths.add(path);
  }

  public final void loadLibrary(String libraryName) throws FileNotFoundException {
    String fileName;

    // Turns the bare name into the platform file name, such as libfoo.so on Linux or foo.dll on
    // Windows for "foo".
    fileName = System.mapLibraryName(libraryName);

    for (File file : (List<File>) searchPaths) {
      String path;

      try {
        path = new File(file, fileName).getAbsolutePath();

        logger.trace("Trying to load library '" + path + "'...");
        System.load(path);
        logger.debug("Loaded library '" + path + "'.");

        return;
      } catch (SecurityException robe) {
        // A security refusal ends the whole search instead of trying the next directory.
        throw new FileNotFoundException(robe.getLocalizedMessage());
      } catch (UnsatisfiedLinkError ule) {
        // The file is missing or unloadable here, so the next directory is tried.
        continue;
      }
    }

    try {
      logger.trace("Trying to load library '" + libraryName
          + "' from system's path ...");
      System.loadLibrary(libraryName);
      logger.debug("Loaded library '" + libraryName + "' from system's path.");
    } catch (SecurityException robe) {
      throw new FileNotFoundException(robe.getLocalizedMessage());
    } catch (UnsatisfiedLinkError ule) {
      throw new FileNotFoundException("Could not load " + libraryName + "-library.");
    }
  }

  private void addDefaultSearchPath() {
    File classFile;
    File dir;

    // When the class location is unknown, only the system path is searched.
    if ((classFile = ClassLocations.getClassFile(getClass())) == null) {
      return;
    }

    // A regular file such as a jar is replaced by its parent directory; a directory is used as it
    // is.
    if (classFile.isFile()) {
      dir = classFile.getParentFile();
    } else {
      dir = classFile;
    }

    addSearchPath(dir);
  }
}
