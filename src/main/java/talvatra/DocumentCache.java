/*
 * Synchronized cache of comparison models keyed by item identity. It holds at most ten entries and
 * evicts the oldest first. The whole cache is dropped whenever the settings' enabled flag or panel
 * differs from the values seen on the previous lookup.
 */
package talvatra;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class DocumentCache {
    private static final MessageLog LOG = LogProvider.getLogger("sc.changereport.documentcache");
    /**
     * Insertion order gives eviction order: index 0 is always the oldest entry.
     */
    private final List entries = new LinkedList();
    private final Selectable settings;
    private final StatusSink context;
    /**
     * Settings seen on the last lookup, compared in configurationChanged; they start as false and
     * null.
     */
    private boolean lastFlag;
    private NameGenerationStyle lastKey;

    public DocumentCache(Selectable settings, StatusSink context) {
        this.settings = settings;
        this.context = context;
    }

    public final synchronized DualEditorModel getDocument(ItemComparison item) {
        return loadEntry(item).comparator;
    }

    public final synchronized List getLines(ItemComparison item) {
        return loadEntry(item).getDifferences();
    }

    public final synchronized void clear() {
        entries.clear();
    }

    private ComparisonModel2 loadEntry(ItemComparison item) {
        // Checked on every lookup, before the search, so a settings change clears entries built
        // under the old settings.
        if (configurationChanged(settings)) {
            LOG.trace("Clearing entries due to changed configuration");
            entries.clear();
        }

        for (Iterator i = entries.iterator(); i.hasNext();) {
            ComparisonModel2 cached = (ComparisonModel2) i.next();
            ItemComparison source = cached.source;
            // Identity comparison: an equal but distinct item misses and gets a new entry.
            if (source == item) {
                LOG.trace(new StringBuffer().append("Found entry in cache ").append(item.getLeft()).toString());
                return cached;
            }
        }

        ComparisonModel2 entry = new ComparisonModel2(item, settings, context);
        // Trims to nine before adding, so the size never exceeds ten. With ten cached, index 0 is
        // dropped and the new entry becomes the tenth. The new model is built before this
        // trimming.
        while (entries.size() >= 10) {
            entries.remove(0);
        }
        LOG.trace(new StringBuffer().append("Reloading entry ").append(item.getLeft()).toString());
        entries.add(entry);
        return entry;
    }

    private boolean configurationChanged(Selectable selectable) {
        // The panel is compared by reference. When the flag or the panel differs, both new values
        // are recorded and true is returned, so only the first lookup after a change clears the
        // cache.
        if ((selectable.isEnabled()) == lastFlag && selectable.getPanel() == lastKey) {
            return false;
        }

        lastFlag = selectable.isEnabled();
        lastKey = selectable.getPanel();
        return true;
    }
}
