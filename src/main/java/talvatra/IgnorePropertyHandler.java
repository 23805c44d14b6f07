/*
 * Edits an svn:ignore property. The selected property's value is loaded into the patterns panel on
 * the event thread, and the panel is shown through the StatusSink. If the sink accepts it, an
 * ExclusionFilter task writes the edited patterns and the ignore flag back to the one target item
 * as a "Set Property" operation.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

public final class IgnorePropertyHandler implements PropertyConsumer {

    private final IgnorePatternsPanel panel;
    private final ActionContext context;
    private final StatusSink filter;

    public IgnorePropertyHandler(IgnorePatternsPanel panel, ActionContext context, StatusSink filter) {
        this.panel = panel;
        this.context = context;
        this.filter = filter;
    }

    public final void onSelected(final CommandTarget node, List list) {
        // Precondition: exactly one property is selected, and it is named svn:ignore.
        Assertions2.isTrue(list.size() == 1 && ((SvnProperty)list.get(0)).name.equals("svn:ignore"));
        final TextLines lines = new TextLines(((SvnProperty)list.get(0)).value);
        // The panel work is queued with invokeLater, so onSelected returns before the panel is
        // shown.
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                IgnorePropertyHandler.this.applyPattern(lines, node);
            }
        });
    }

    private void applyPattern(TextLines patterns, CommandTarget item) {
        this.panel.setPatterns(patterns);
        // Stops without any change if the sink does not accept the panel.
        if (!this.filter.accept(this.panel)) {
            return;
        }

        TextLines newPatterns = this.panel.getRevisionFormatter();
        boolean ignoreEnabled = this.panel.isIgnoreEnabled();
        ExclusionFilter task = new ExclusionFilter(Collections.singleton(item), "svn:ignore", newPatterns.toText(), ignoreEnabled);
        OperationTask.start(this.context.target, task, ChangeNotifier.createDefault("Set Property"));
    }

    /**
     * Gives static access to the private applyPattern.
     */
    public static void applyPatternFor(IgnorePropertyHandler handler, TextLines patterns, CommandTarget item) {
        handler.applyPattern(patterns, item);
    }
}
