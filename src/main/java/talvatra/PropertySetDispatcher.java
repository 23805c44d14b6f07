/*
 * Collects property edits keyed by property name. When confirmed, it commits them from a later
 * Swing event: the list model is updated, the validator may veto, and a WorkingCopySync task is
 * started.
 */
package talvatra;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public final class PropertySetDispatcher {
    /**
     * Holders accumulate across apply calls, so a later call for the same name updates the
     * existing holder.
     */
    private final Map pendingChanges;
    private final ListPanel model;
    private final StatusSink validator;
    private final ProjectContext context;

    public PropertySetDispatcher(ListPanel model, ProjectContext executor, StatusSink validator) {
        this.pendingChanges = new HashMap();
        Assertions2.notNull(model);
        Assertions2.notNull(executor);
        Assertions2.notNull(validator);
        this.model = model;
        this.context = executor;
        this.validator = validator;
    }

    /**
     * The commit is posted with invokeLater, so it runs after the current event has finished.
     * Unconfirmed calls only record values.
     */
    public final void apply(CommandTarget target, List properties, boolean confirm) {
        this.collectChanges(properties, confirm);
        if (!confirm) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                PropertySetDispatcher.commitFrom(PropertySetDispatcher.this, target);
            }
        });
    }

    private void commitChanges(CommandTarget target) {
        this.model.update(target, pendingChanges.values());
        // A rejected model stops here, and no task is started.
        if (!this.validator.accept(this.model)) {
            return;
        }
        Collection changes = this.model.getRevisionFormatter();
        WorkingCopySync task = new WorkingCopySync(target, changes);
        OperationTask.start(this.context, task, ChangeNotifier.createDefault("Set Properties"));
    }

    /**
     * The flag chooses the field: true stores the value in holder.text, false in holder.value.
     * With duplicate names, the later property overwrites the earlier value.
     */
    private void collectChanges(List properties, boolean forFolder) {
        for (Iterator i = properties.iterator(); i.hasNext();) {
            SvnProperty property = (SvnProperty) i.next();
            String name = property.name;
            TextHolder holder = (TextHolder) this.pendingChanges.get(name);
            if (holder == null) {
                holder = new TextHolder();
                holder.name = name;
                this.pendingChanges.put(name, holder);
            }
            if (forFolder) {
                holder.text = property.value;
            } else {
                holder.value = property.value;
            }
        }
    }

    public static void commitFrom(PropertySetDispatcher dispatcher, CommandTarget item) {
        dispatcher.commitChanges(item);
    }
}
