/*
 * Checkable command that flips the shared active flag of an ObserverList and then runs its task.
 * It registers itself with that list, and refresh keeps its check mark matching the flag whichever
 * code changes it.
 */
package talvatra;

import java.awt.event.KeyEvent;

public final class ToggleAction extends BaseCommand2 implements Refreshable {

    private final Task task;
    private final ObserverList observers;
    private final ConstantCheck check;

    public ToggleAction(Task task, ObserverList observers) {
        this(task, observers, new ConstantCheck());
    }

    private ToggleAction(Task task, ObserverList observers, ConstantCheck check) {
        Assertions2.notNull(task);
        Assertions2.notNull(observers);
        Assertions2.notNull(check);
        this.task = task;
        this.observers = observers;
        this.check = check;
        setName(EventDelegate.getToggleLabel());
        setDescription(EventDelegate.getToggleDescription());
        setKeyStrokeCodes(KeyEvent.VK_I, Accelerators.acceleratorModifier);
        setIcon(IconProvider.getIcon());
        this.setEnabled(true);
        this.setCheckable(true);
        // The initial check state mirrors the current flag.
        this.setChecked(this.observers.active);
        this.observers.addObserver(this);
    }

    public final boolean isEnabled(ActionEvent2 event) {
        // Enablement comes from the ConstantCheck, not from the setEnabled(true) call in the
        // constructor.
        return this.check.check();
    }

    public final void perform(ActionEvent2 event) {
        // The flag is flipped before the task runs, so the task sees the new state.
        this.observers.setActive(!this.observers.active);
        this.task.run();
    }

    public final void refresh() {
        this.setChecked(this.observers.active);
    }
}
