/*
 * Copies the message of the selected log entry node to the system clipboard. The command is
 * enabled only while the selection binding has a root node.
 */
package talvatra;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

/**
 * Command for copying a text of the currently selected entry to the system clipboard.
 */
public final class CopyUrlAction4 extends BaseCommand2 {
  public CopyUrlAction4() {
    // Construction fails an assertion unless the current license carries license dates.
    Assertions2.isTrue(License.getCurrent().hasLicenseDates());

    this.setName(RefreshLabels2.getCopyUrlLabel());
    this.setDescription(RefreshLabels2.getCopyUrlDescription());
  }

  private static boolean hasUrl(TreeSelectionBinding binding) {
    if (binding.getRootNode() != null) {
      return true;
    }
    return false;
  }

  private static void copyUrl(TreeSelectionBinding binding) {
    StringSelection data;
    LogEntryNode node;

    node = binding.getRootNode();
    if (node == null) {
      return;
    }

    data = new StringSelection(node.entry.message);
    // The same selection object serves as both the clipboard contents and its ownership callback.
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(data, data);
  }

  public final void perform(ActionEvent2 event) {
    // The event must be a TreeSelectionBinding; any other event type fails the cast.
    copyUrl((TreeSelectionBinding) event);
  }

  public final boolean isEnabled(ActionEvent2 event) {
    return hasUrl((TreeSelectionBinding) event);
  }

}
