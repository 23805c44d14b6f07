package talvatra;

import java.io.File;

/**
 * Decides whether a file is accepted.
 */
public interface FileAcceptor {
  /**
   * Return true to accept the given file.
   */
  boolean accept(File path);
}
