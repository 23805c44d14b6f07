package talvatra;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.CodeSource;

/**
 * Where classes come from: their class loader and the jar file or directory that holds them.
 */
public final class ClassLocations {

  private ClassLocations() {
  }

  /**
   * The class loader of the class; the system class loader for classes of the boot path.
   */
  public static ClassLoader getClassLoader(Class cls) {
    final ClassLoader loader = cls.getClassLoader();
    return loader != null ? loader : ClassLoader.getSystemClassLoader();
  }

  /**
   * The jar file or class directory that the class was loaded from, or null if it is not a local
   * file.
   */
  public static File getClassFile(Class cls) {
    final CodeSource source = cls.getProtectionDomain().getCodeSource();
    final URL location = source != null ? source.getLocation() : null;
    if (location == null || !"file".equals(location.getProtocol())) {
      return null;
    }
    try {
      return new File(location.toURI());
    } catch (URISyntaxException e) {
      return new File(location.getFile());
    }
  }
}
