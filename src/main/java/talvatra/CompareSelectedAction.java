/*
 * Selects, in the status tree, the working copy entries that match log rows. The rows come either
 * from every entry under the root node or from the single selected item. Each row's repository
 * path is resolved to an entry in the working copy's node tree, and all matches are selected
 * together. isEnabled and perform both cast the event to TreeSelectionBinding. When no path
 * resolves, a message is reported and nothing is selected.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public final class CompareSelectedAction extends BaseCommand2
{
    public CompareSelectedAction()
    {
        // Construction fails this assertion unless the current license has license dates.
        Assertions2.isTrue(License.getCurrent().hasLicenseDates());

        setName(RefreshLabels2.getCompareName());
        setDescription(RefreshLabels2.getCompareDescription());
    }

    private static boolean isApplicable(TreeSelectionBinding ctx)
    {
        if (!ctx.active)
        {
            return false;
        }

        DiffSource2 state = ctx.getState();
        if (state == null)
        {
            return false;
        }

        // Enabled only when the binding is active, has a state, and has either a root node or
        // selected items.
        return (ctx.getRootNode() != null || ctx.getSelectedItems() != null) && ctx.getState() != null;
    }

    private void performAction(TreeSelectionBinding ctx)
    {
        ProjectContext workingCopy = ctx.getWorkingCopy();
        TreeTablePanel tree = ctx.getStatusInfo();

        DiffSource2 state = ctx.getState();
        if (state == null)
        {
            return;
        }

        LogEntryNode root = ctx.getRootNode();
        // A root node takes precedence; the selected item is used only when there is no root.
        if (root != null)
        {
            openComparison(root.entry.getEntries(), tree, workingCopy);
        }
        else
        {
            SettingsHolder selection = ctx.getSelectedItems();
            if (selection != null)
            {
                openComparison(Collections.singletonList(selection.settings), tree, workingCopy);
            }
        }
    }

    private void openComparison(List listItems, final TreeTablePanel tree, ProjectContext workingCopy)
    {
        final FileStatusInfo info = workingCopy.getContext();
        if (info == null)
        {
            return;
        }

        final List toSelect = new ArrayList();
        for(Iterator it = listItems.iterator(); it.hasNext();)
        {
            LogRow logItem = (LogRow)it.next();
            // Each row's item must be a RepositoryPath, or the cast throws.
            RepositoryPath repoPath = (RepositoryPath)logItem.item;

            NodeLocator viewContext = NodeLocator.locate(repoPath.path);
            // Paths whose located node has no parent are skipped, as are paths with no matching
            // entry.
            if(viewContext.getParent() != null)
            {
                ChangeEntry2 entry = NodeUtils.findEntry(info.node, viewContext);
                if (entry != null)
                {
                    toSelect.add(entry);
                }
            }
        }

        if (toSelect.isEmpty())
        {
            workingCopy.getSettings().reportMessage(RefreshLabels2.getEmptyMessage(), RefreshLabels2.getEmptyTitle());
            return;
        }

        // The selection is posted to the Swing event thread and runs after this call returns;
        // toSelect is final so the Runnable can read it.
        SwingUtilities.invokeLater(new Runnable()
        {
            public final void run()
            {
                TreeNodes.select(tree, toSelect, true);
            }
        });
    }

    /**
     * The context must be a TreeSelectionBinding, or the cast throws.
     */
    public final void perform(ActionEvent2 context)
    {
        performAction((TreeSelectionBinding)context);
    }

    public final boolean isEnabled(ActionEvent2 context)
    {
        return isApplicable((TreeSelectionBinding)context);
    }

}
