package talvatra;

import java.io.File;

/**
 * Something that shows the contents of a directory and can be sent to another one.
 */
public interface DirectoryNavigator {
  void navigateTo(File directory);
}
