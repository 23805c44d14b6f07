/*
 * An action that compares the selection locally, bound to the accelerator modifier plus M. It
 * matches only a single item of a type that OpenCompareTask supports. When dispatched, it sets a
 * hint text on the menu, one text for a conflicted item and another otherwise. It then opens the
 * compare for every selected item with the host's compare settings, options and log context.
 */
package talvatra;

import java.awt.event.KeyEvent;

public final class ConflictHintTip extends SelectionHandler {
    private final HostFrame host;
    private final SettingsOptions settings;

    public ConflictHintTip(HostFrame host, SettingsOptions settings) {
        Assertions2.notNull(host);
        Assertions2.notNull(settings);

        this.host = host;
        this.settings = settings;

        setName(CompareStrings.compareLocallyTitle());
        setIcon(Icons.getCompareIcon());
        setDescription(CompareStrings.compareLocallyDescription());
        setKeyStrokeCodes(KeyEvent.VK_M, Accelerators.acceleratorModifier);
    }

    public final boolean matchItem(SelectionState2 model, SelectionState context) {
        if (model.isSubsetOf(OpenCompareTask.supportedTypes) && model.isSingle()) {
            return true;
        }

        return false;
    }

    public final void dispatchValue(ActionContext menu, SelectionState context) {
    }

    public final void dispatchItem(ActionContext menu, SelectionState2 model) {
        String label;
        // Only the first item is checked for a conflict, and the check applies only when exactly
        // one item is selected.
        if (model.isSingle() && model.first().kind == StatusKind.CONFLICT) {
            label = "Want to solve<br>conflicts easily?";
        }
        else {
            label = "Want to compare multiple<br>files at once?";
        }
        menu.setText(label);

        OpenCompareTask.openAll(model.items, host,
            settings.getFileCompareSettings(), settings.getOptions(), null, host.getDocument().getLogContext());
    }
}
