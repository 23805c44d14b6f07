/*
 * Assigns each name from a log entry collector a pale colour and answers the colour for a
 * revision's path. refresh rebuilds the colour table from scratch, and createComponent supplies no
 * component.
 */
package talvatra;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedSet;

import javax.swing.JComponent;

public final class ColorCodingProvider extends AbstractColoredView {
    private final Map labelFor = new HashMap();
    private final LogEntryCollector5 context;

    public ColorCodingProvider(final RepositoryBrowserFrame browserFrame, final LogEntryCollector5 context) {
        super(browserFrame);
        Assertions2.notNull(context);
        this.context = context;
    }

    public final Color getColor(final RevisionInfo info) {
        // Returns null when the path is null or has no entry in the table.
        return info.path != null ? (Color)labelFor.get(info.path) : null;
    }

    public final JComponent createComponent() {
        return null;
    }

    public final String getName() {
        return ColumnTitles2.authorTitle();
    }

    public final void refresh() {
        labelFor.clear();

        final SortedSet names = context.getNames();
        for (Iterator it = names.iterator(); it.hasNext();) {
            final String name = (String) it.next();
            // Scaling by 0.6 narrows the hue, e.g. a ratio of 0.5 gives hue 0.3. Saturation 0.15
            // with brightness 0.95 keeps the colours pale.
            final float hue = context.index.getRatio(name) * 0.6f;
            final Color color = Color.getHSBColor(hue, 0.15f, 0.95f);
            labelFor.put(name, color);
        }
    }
}
