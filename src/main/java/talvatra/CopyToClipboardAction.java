package talvatra;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * An action that copies the currently selected items in the table to the system clipboard.
 */
public final class CopyToClipboardAction extends SelectionHandler {

    public CopyToClipboardAction() {
        setName(CopyFileNameTexts.getMenuName());
        setDescription(CopyFileNameTexts.getMenuDescription());
    }

    public final boolean matchItem(SelectionState2 state, SelectionState selectionState) {
        // Applicable when there is a single item or a non-empty multi-item selection.
        if (selectionState.getSingleItem() == null && state.items.isEmpty()) {
            return false;
        }
        return true;
    }

    public final void dispatchValue(ActionContext context, SelectionState selectionState) {
        StatusTreeNode item = selectionState.getSingleItem();
        if (item == null) {
            return;
        }

        // The single item is wrapped in a list so both dispatch paths share the copy logic.
        copyToClipboard(Collections.singletonList(item));
    }

    public final void dispatchItem(ActionContext context, SelectionState2 state) {
        copyToClipboard(state.items);
    }

    /**
     * Names are joined with the platform line separator, with none after the last. An empty list
     * copies an empty string. Items must be CommandTarget.
     */
    private static void copyToClipboard(List items) {
        StringBuffer content = new StringBuffer();

        Iterator it = items.iterator();
        while (it.hasNext()) {
            CommandTarget item = (CommandTarget) it.next();
            content.append(item.getName());

            if (it.hasNext()) {
                content.append(System.getProperty("line.separator"));
            }
        }

        StringSelection selection = new StringSelection(content.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
    }
}
