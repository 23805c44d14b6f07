/*
 * Exports working-copy files chosen in the status view through a ZIP export panel. The action is
 * enabled when paths are selected, or when a single node with a target is selected. With paths,
 * dispatchItem exports only those roots under the selected node's directory. With a single node,
 * dispatchValue exports all files a FileCollector gathers, wrapped in a DiffTask2. Both paths load
 * the shared export settings into the panel, stop if the status sink does not accept it, and then
 * save the settings and run the resulting task in the project's log context.
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Exports the selected files or directory.
 */
public final class BrowseAction extends SelectionHandler
{

  public BrowseAction()
  {
    Assertions2.isTrue(License.getCurrent().hasLicenseDates());

    setName(ExportBackupTexts.getExportTitle());
    setDescription(ExportBackupTexts.getExportDescription());
    setKeyStrokeCodes(KeyEvent.VK_X, Accelerators.acceleratorModifier);
  }

  public final boolean matchItem(SelectionState2 paths, SelectionState selectionState)
  {
    return paths.size() > 0 || selectionState.isSingleSelected(true) && selectionState.allHaveTarget;
  }

  public final void dispatchItem(ActionContext context, SelectionState2 paths)
  {
    // The selected value is cast to StatusTreeNode, so any other type throws ClassCastException.
    // With no selection, nothing happens.
    CommandTarget node = (StatusTreeNode) context.getSelectedValue();
    if (node == null)
      return;
    WorkingCopyRoot resolver = context.target.getWorkingCopy();
    File file = resolver.toFile(node.path);
    List roots = paths.items;

    ZipExportPanel panel = new ZipExportPanel(ErrorReporter.getInstance());
    panel.loadConfig(file, roots, AppSettings.getInstance().getAction().getExportSettings());
    StatusSink uiHandler = context.target.getSettings();
    // When the sink does not accept the panel, the method returns before saving settings or
    // starting any export.
    if (!uiHandler.accept(panel))
      return;

    // The FileListFilter limits the export to the selected roots as resolved by the working copy.
    RevisionProcessor exportAction = panel.saveConfig(new FileListFilter(roots, resolver), uiHandler, AppSettings.getInstance().getAction().getExportSettings());
    context.target.getLogContext().visit(exportAction);
  }

  public final void dispatchValue(ActionContext context, SelectionState selectionState)
  {
    ProjectContext projectContext = context.target;
    StatusTreeNode node = selectionState.getSingleItem();
    WorkingCopyRoot resolver = projectContext.getWorkingCopy();
    File file = resolver.toFile(node.path);

    ZipExportPanel panel = new ZipExportPanel(ErrorReporter.getInstance());
    // No roots are passed here, so the panel starts with the node's file and an empty list.
    panel.loadConfig(file, Collections.EMPTY_LIST, AppSettings.getInstance().getAction().getExportSettings());
    StatusSink uiHandler = projectContext.getSettings();
    if (!uiHandler.accept(panel))
      return;

    FileCollector collector = new FileCollector(resolver);
    RevisionProcessor exportAction = panel.saveConfig(collector, uiHandler, AppSettings.getInstance().getAction().getExportSettings());
    // The export processor is not visited directly. It is handed to DiffTask2 together with the
    // collector that supplies the files.
    DiffTask2 task = new DiffTask2(projectContext.getClientFactory(), projectContext.getSettings(), projectContext.getWorkingCopy(), exportAction, collector);
    projectContext.getLogContext().visit(task);
  }

}
