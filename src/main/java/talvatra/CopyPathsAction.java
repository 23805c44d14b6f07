/*
 * Menu action, bound to Insert with the platform modifier, that copies the absolute file-system
 * paths of selected items to the system clipboard. It is enabled for a single-item or a multi-item
 * selection, and both dispatch paths funnel into copyPathsToClipboard, which resolves each item's
 * path against the project's working copy.
 */
package talvatra;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CopyPathsAction extends SelectionHandler {
  public CopyPathsAction() {
    setName(CopyPathStrings.getMenuLabel());
    setDescription(CopyPathStrings.getMenuDescription());

    setKeyStrokeCodes(KeyEvent.VK_INSERT, ActionProperties.getModifierMask());
  }

  public final boolean matchItem(final SelectionState2 selection, final SelectionState state) {
    // Enabled when either selection form holds something.
    return state.getSingleItem() != null || !selection.items.isEmpty();
  }

  public final void dispatchValue(final ActionContext context, final SelectionState state) {
    final StatusTreeNode item = state.getSingleItem();
    // With no single item there is nothing to copy, so the clipboard is left untouched.
    if (item == null) {
      return;
    }

    copyPathsToClipboard(Collections.singletonList(item), context.target);
  }

  public final void dispatchItem(final ActionContext context, final SelectionState2 selection) {
    copyPathsToClipboard(selection.items, context.target);
  }

  private static void copyPathsToClipboard(final List items, final ProjectContext context) {
    final StringBuffer clipboardText = new StringBuffer();
    for (final Iterator it = items.iterator(); it.hasNext();) {
      final CommandTarget item = (CommandTarget) it.next();

      clipboardText.append(context.getWorkingCopy().toFile(item.path).getAbsolutePath());

      // The separator is written only between entries, so there is no trailing line break: two
      // items give "pathA", separator, "pathB".
      if (it.hasNext()) {
        clipboardText.append(System.getProperty("line.separator"));
      }
    }

    final StringSelection selection = new StringSelection(clipboardText.toString());
    // The selection object also acts as its own clipboard owner; an empty item list puts an empty
    // string on the clipboard.
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
  }
}
