/*
 * Holds the external command that shows a file or directory in the system file manager, and
 * persists it as a settings object. getStarter supplies a default when none is stored, and open
 * fills in the directoryPath parameter before running the command.
 */
package talvatra;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the OS specific real file manager.
 */
public final class FileManagerSettings implements Persistable {

  public final static CommandParameter DIRECTORY_PATH_KEY = new CommandParameter("directoryPath", "Directory Path");

  private ExternalCommand starter;

  public final ExternalCommand getStarter() {
    // Built on first use; only Windows gets a preset command, and on other platforms the new
    // ExternalCommand is left as created.
    if (starter == null) {
      starter = new ExternalCommand();

      if (Platform.isWindows()) {
        starter.command = "explorer.exe";
        starter.parameters = "/e ${directoryPath}";
      }
    }

    return starter;
  }

  public final void open(final File fileOrDirectory, final StatusSink statusSink) {
    // A working directory is passed only when the target is itself a directory; for a file it is
    // null.
    final File directory = fileOrDirectory.isDirectory() ? fileOrDirectory : null;
    getStarter().execute(createParameters(fileOrDirectory), false, "Opening Directory", directory, statusSink);
  }

  private static Map createParameters(final File fileOrDirectory) {
    final Map parameters = new HashMap();
    DIRECTORY_PATH_KEY.putValue(fileOrDirectory.getAbsolutePath(), parameters);
    return parameters;
  }

  public final void writeTo(final PropertySetter2 store) throws AppException {
    store.setObject("fileStarter", getStarter(), Keys.EXTERNAL_COMMAND);
  }

  public final void readFrom(final TypedPropertyStore store) throws AppException {
    // With nothing stored this sets null, so the next getStarter call builds the default again.
    starter = (ExternalCommand)store.readObjectOrDefault("fileStarter", null, Keys.EXTERNAL_COMMAND);
  }
}
