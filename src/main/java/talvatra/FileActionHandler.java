/*
 * Callback that takes a File together with a flag saying whether it is a directory.
 */
package talvatra;

import java.io.File;

public interface FileActionHandler {

    void handleFile(File file, boolean isDirectory);
}
