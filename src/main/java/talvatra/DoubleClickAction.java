/*
 * Command that builds a CheckoutOperation from the selected tree item's settings and the current
 * diff state, then hands it to the log context's visit. installDoubleClick wires a left
 * double-click on a tree to this command. isEnabled guards perform by checking the values perform
 * dereferences.
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public final class DoubleClickAction extends BaseCommand2 {
  private final SettingsOptions view;
  private final UrlFormatter resources;

  public static void installDoubleClick(DoubleClickAction doubleClickAction, SelectionContext2 treePanel) {
    // A null action installs no listener, so callers may pass an optional command.
    if (doubleClickAction == null) {
      return;
    }

    treePanel.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
          Object selection = TreeSelections.getSingleSelection(treePanel);
          // Double-clicks on anything but a single SettingsHolder selection are ignored.
          if (!(selection instanceof SettingsHolder)) {
            return;
          }

          // The mouse modifiers are passed along.
          doubleClickAction.actionPerformed(new ActionEvent(treePanel, ActionEvent.ACTION_PERFORMED, "doubleClicked", e.getModifiers()));
        }
      }
    });
  }

  public DoubleClickAction(UrlFormatter urlFormatter, SettingsOptions cellEditingSupport) {
    // Construction fails unless the current license has license dates.
    Assertions2.isTrue(License.getCurrent().hasLicenseDates());
    Assertions2.notNull(urlFormatter);
    Assertions2.notNull(cellEditingSupport);
    this.view = cellEditingSupport;
    this.resources = urlFormatter;
    this.setName(RefreshLabels2.getRefreshActionName());
    this.setDescription(RefreshLabels2.getRefreshActionDescription());
  }

  private static boolean isActionable(TreeSelectionBinding context) {
    // perform dereferences the state and the selected holder's settings, so both must exist and
    // the settings must carry a path.
    if (context.getState() != null && context.getSelectedItems() != null && context.getSelectedItems().settings.path != null) {
      return true;
    }
    return false;
  }

  private void performCheckout(TreeSelectionBinding context) {
    DiffSource2 diffSource2 = context.getState();
    SettingsHolder holder = context.getSelectedItems();
    ProjectContext projectContext = context.getWorkingCopy();
    CheckoutOperation checkoutAction = new CheckoutOperation(holder.settings, diffSource2.from, projectContext.getInfo(), view.getFileCompareSettings(), view.getOptions(), resources, projectContext.getRepositoryProvider(), projectContext.getSettings());
    context.logContext.visit(checkoutAction);
  }

  public final void perform(ActionEvent2 e) {
    // The event must be a TreeSelectionBinding; any other ActionEvent2 fails the cast.
    TreeSelectionBinding context = (TreeSelectionBinding) e;
    performCheckout(context);
  }

  public final boolean isEnabled(ActionEvent2 context) {
    return isActionable((TreeSelectionBinding) context);
  }
}
