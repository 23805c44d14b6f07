/*
 * Provides the ignore command for selected status entries. matchItem decides whether the action is
 * enabled. dispatchValue asks for confirmation and then runs a CommandRunner on the single item of
 * a SelectionState. dispatchItem proposes a glob pattern derived from the selected names and lets
 * the user edit it through IgnorePatternModel. It then runs IgnoreEntryCommand with the edited
 * pattern. Both paths start an OperationTask titled "Ignore".
 */
package talvatra;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class IgnoreAction extends SelectionHandler {
    /**
     * Reused across dispatchItem calls; its pattern is overwritten before each dialog opens.
     */
    private final IgnorePatternModel patterns;

    public IgnoreAction() {
        this.patterns = new IgnorePatternModel();
        this.setName(Menus.getIgnoreLabel());
        this.setDescription(Menus.getIgnoreTooltip());
        this.setKeyStrokeCodes(KeyEvent.VK_I, Accelerators.acceleratorModifier);
    }

    public final boolean matchItem(SelectionState2 selection, SelectionState state) {
        // Disabled unless the selection holds only unversioned entries or the state holds one
        // unversioned item.
        if (!selection.isOnly(StatusKind.UNVERSIONED) && !state.isSingleWithin(FileStatus.unversioned, false)) {
            return false;
        }

        // Every selected entry must carry a node whose status is conflicted; an entry with no
        // node, or with a non-conflicted node, disables the action. An empty selection passes this
        // loop.
        Iterator iterator = selection.items.iterator();
        while (iterator.hasNext()) {
            ChangeEntry2 item = (ChangeEntry2) iterator.next();
            StatusTreeNode record;
            if ((record = ((CommandTarget) item).node) == null || !record.status.conflicted) {
                return false;
            }
        }

        // A single state item whose node exists but is not conflicted also disables the action.
        CommandTarget targetItem = state.getSingleItem();
        StatusTreeNode targetRecord;
        if (targetItem != null && (targetRecord = targetItem.node) != null && !targetRecord.status.conflicted) {
            return false;
        }

        return true;
    }

    public final void dispatchValue(ActionContext context, SelectionState state) {
        // A declined confirmation returns without starting any task.
        if (!context.target.getDialogs().matchRecord(Menus.getConfirmMessage(), Menus.getConfirmTitle(), Menus.getConfirmOption(), false)) {
            return;
        }

        OperationTask.start(context.target, new CommandRunner(state.getSingleItem()), getIgnoreTitle());
    }

    public final void dispatchItem(ActionContext context, SelectionState2 selection) {
        this.patterns.setPattern(buildPattern(selection.items));
        // If the pattern dialog is not accepted, nothing runs.
        if (!context.target.getDialogs().accept(this.patterns)) {
            return;
        }

        OperationTask.start(context.target, new IgnoreEntryCommand(selection.items, this.patterns.getPattern()), getIgnoreTitle());
    }

    private static ItemRenderer2 getIgnoreTitle() {
        return ChangeNotifier.createDefault("Ignore");
    }

    /**
     * The first name seeds one "*suffix" glob for each dot, taken from that dot to the end. Each
     * later name removes the globs that don't accept it. The first survivor, which is the longest
     * suffix, is returned as a string. For example, "a.tar.gz" seeds "*.tar.gz" and "*.gz", and
     * under glob matching "b.gz" leaves only "*.gz". The result is null for an empty list, for a
     * first name with no dot, or when nothing survives.
     */
    private static String buildPattern(List list) {
        List patterns = new ArrayList();
        boolean first = true;
        Iterator nIter = list.iterator();
        while (nIter.hasNext()) {
            ChangeEntry2 node = (ChangeEntry2) nIter.next();
            String name = node.getName();
            if (first) {
                int index = name.indexOf('.');
                while (index >= 0)  {
                    patterns.add(new GlobPattern('*' + name.substring(index)));
                    index = name.indexOf('.', index + 1);
                }
            } else {
                Iterator pIter = patterns.iterator();
                while (pIter.hasNext()) {
                    StringFilter pattern = (StringFilter) pIter.next();
                    if (!pattern.accepts(name)) {
                        pIter.remove();
                    }
                }
            }
            first = false;
        }
        if (patterns.size() == 0) {
            return null;
        }
        return ((StringFilter) patterns.get(0)).toString();
    }
}
