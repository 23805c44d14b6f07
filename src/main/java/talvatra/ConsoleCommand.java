/*
 * Picks a console program for the running platform once, at construction, and runs it as an
 * external command in a chosen directory. A single selected file gives its parent directory, and a
 * single selected tree folder gives the folder itself. Both paths are resolved against the working
 * copy and end in open.
 */
package talvatra;

import java.io.File;
import java.util.HashMap;

/**
 * "Open Console": starts the system's command console in the selected directory, or in the
 * directory of the selected file.
 */
public final class ConsoleCommand extends SelectionHandler {
  private final ExternalCommand console = new ExternalCommand();

  public ConsoleCommand() {
    setName("Open Console");
    setDescription("Open a command console in the selected directory.");
    if (Platform.isWindows()) {
      console.command = "cmd.exe";
      console.parameters = "/c start cmd.exe";
    } else if (Platform.isMacOs()) {
      console.command = "open";
      // The trailing dot makes Terminal open on the directory the command runs in.
      console.parameters = "-a Terminal .";
    } else {
      console.command = "x-terminal-emulator";
    }
  }

  public final boolean matchItem(SelectionState2 selection, SelectionState folders) {
    return selection.isSingle() || folders.isSingleSelected(true);
  }

  public final void dispatchItem(ActionContext context, SelectionState2 selection) {
    // For a file, the console opens in the file's parent directory, not on the file itself.
    open(context.target, context.target.getWorkingCopy().toFile(selection.first().path).getParentFile());
  }

  public final void dispatchValue(ActionContext context, SelectionState folders) {
    open(context.target, context.target.getWorkingCopy().toFile(folders.getSingleItem().path2));
  }

  private void open(ProjectContext target, File directory) {
    console.execute(new HashMap(), false, getName(), directory, target.getSettings());
  }
}
