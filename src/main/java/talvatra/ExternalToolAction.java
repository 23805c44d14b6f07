/*
 * Builds a menu action from one configured tool and offers it only for a working copy. Selected
 * file items take precedence over a selected tree directory in both enabling and running. Each
 * file gets its own process launch with its own placeholder map.
 */
package talvatra;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * Runs an external tool of the tools menu (licensed) once for each selected file, with its path
 * as ${filePath}, or else for the selected directory, with its path as ${directoryPath}.
 */
public final class ExternalToolAction extends BaseCommand2 {
  private final ExternalTool tool;

  public ExternalToolAction(ExternalTool tool) {
    // Construction fails unless the current license carries license dates.
    Assertions2.isTrue(License.getCurrent().hasLicenseDates());
    Assertions2.notNull(tool);
    this.tool = tool;
    setName(tool.title);
  }

  public final void setKeyStroke(KeyStroke keyStroke) {
    // Menu items read the shortcut from this standard Action key.
    putValue(ACCELERATOR_KEY, keyStroke);
  }

  public final boolean isEnabled(ActionEvent2 event) {
    final ActionContext context = (ActionContext) event;
    if (context.target.getWorkingCopy() == null) {
      return false;
    }
    final int files = context.getItems().size();
    if (files > 0) {
      // With fileMax 2 and three selected files, accepts(3, false) is false and the action is
      // disabled.
      return tool.accepts(files, false);
    }
    // A selected tree directory counts as one directory.
    return context.getSelectedValue() instanceof StatusTreeNode && tool.accepts(1, true);
  }

  public final void perform(ActionEvent2 event) {
    final ActionContext context = (ActionContext) event;
    final WorkingCopyRoot root = context.target.getWorkingCopy();
    // A null directory makes the command start in the current directory.
    final File directory = tool.workingDirectory != null ? new File(tool.workingDirectory) : null;
    final List files = context.getItems();
    if (files.isEmpty()) {
      // The cast relies on isEnabled having checked that the selected value is a StatusTreeNode.
      final StatusTreeNode node = (StatusTreeNode) context.getSelectedValue();
      run("directoryPath", root.toFile(node.path2), directory, context);
      return;
    }
    // When the tool waits, each file's process finishes before the next one starts.
    for (Iterator it = files.iterator(); it.hasNext();) {
      run("filePath", root.toFile(((ChangeEntry2) it.next()).locator), directory, context);
    }
  }

  private void run(String key, File file, File directory, ActionContext context) {
    // Each run gets a new map, so only that run's single placeholder is defined.
    final Map values = new HashMap();
    values.put(key, file.getAbsolutePath());
    tool.command.execute(values, tool.wait, tool.title, directory, context.target.getDialogs());
  }
}
