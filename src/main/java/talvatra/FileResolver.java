/*
 * Maps a given file to a resolved file, with a StatusSink available for messages.
 */
package talvatra;

import java.io.File;

public interface FileResolver {
  File resolve(StatusSink statusSink, File file);
}
