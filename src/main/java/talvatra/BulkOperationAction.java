/*
 * An action over a selection of working-copy settings rows. It is enabled only when at least one
 * row is selected and no selected item, once resolved through the settings panel, has an open
 * window in the WindowManager. Performing it first asks for confirmation. It then builds a
 * ChainedSettings for each selected item from the project defaults, that item's settings and the
 * registry, and calls copyReferences on it.
 */
package talvatra;

import java.util.Iterator;
import java.util.Set;

public final class BulkOperationAction extends AbstractTextBase {

    private final SettingsTablePanel settingsPanel;

    public BulkOperationAction(SettingsTablePanel settingsPanel) {
        Assertions2.notNull(settingsPanel);
        this.settingsPanel = settingsPanel;

        setName(SettingsActionTexts.getActionName());
    }

    private boolean canProcess(RowSelection selection) {
        Set items = selection.getSelectedItems();

        // An empty selection disables the action without checking any windows.
        if (items.size() == 0) {
            return false;
        }

        Iterator it = items.iterator();
        while (it.hasNext()) {
            WorkingCopySettings settings = (WorkingCopySettings) it.next();

            // resolve may return null, and a null result never blocks the action.
            WorkingCopySettings combined = settingsPanel.resolve(settings);
            if (combined != null && WindowManager.getInstance().containsWindowFor(combined)) {
                return false;
            }
        }

        return true;
    }

    private void process(RowSelection selection) {
        Set items = selection.getSelectedItems();

        MessageDialogs messageDialogs = new MessageDialogs(settingsPanel);
        // If matchRecord returns false, the action ends without touching any item.
        if (!messageDialogs.matchRecord(SettingsActionTexts.getConfirmMessage(items.size()),
                SettingsActionTexts.getActionName(), SettingsActionTexts.getConfirmLabel(), false)) {
            return;
        }

        Iterator it = items.iterator();
        while (it.hasNext()) {
            WorkingCopySettings settings = (WorkingCopySettings) it.next();

            try {
                new ChainedSettings(ProjectDefaults.getInstance().getSettings(), settings.settings, SettingsRegistry.INSTANCE).copyReferences();
            }
            catch (AppException e) {
                // The unchecked exception ends the loop, so items handled before the failure keep
                // their copied references and the rest are skipped.
                throw new AppRuntimeException(e);
            }
        }
    }

    public final void perform(ActionEvent2 event) {
        // The event must be a RowSelection, or the cast throws ClassCastException.
        process((RowSelection) event);
    }

    public final boolean isEnabled(ActionEvent2 event) {
        return canProcess((RowSelection) event);
    }

}
