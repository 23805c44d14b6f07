/*
 * Builds a two-sided editor model for one item comparison and lists its differing regions. The
 * constructor loads both line lists into a DualEditorModel, with a missing side loaded as empty,
 * then loads the changes and walks the left chain to collect each line the left factory does not
 * accept, paired with its peer, as a LinkedRange.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ComparisonModel2 {
    public final ItemComparison source;
    private final List differences;
    public final DualEditorModel comparator;

    public ComparisonModel2(ItemComparison source, Selectable selectable, StatusSink sink) {
        Assertions2.notNull(source);
        Assertions2.notNull(selectable);
        Assertions2.notNull(sink);

        final FileComparison comparison = source.createComparer();
        final List lines1 = comparison.lines1;
        final List lines2 = comparison.lines2;

        final boolean exists1 = comparison.exists1;
        final boolean exists2 = comparison.exists2;
        comparator = new DualEditorModel(new StatusLabelProvider(), new StatusMarkerStyles(), false, false, exists1, exists2, new RequestFactory(), new RequestFactory());
        // A null side loads as an empty list so the editors still open, though computeDifferences
        // then returns no differences.
        comparator.loadContents(lines1 != null ? lines1 : Collections.EMPTY_LIST, lines2 != null ? lines2 : Collections.EMPTY_LIST);

        differences = computeDifferences(lines1, lines2, comparator, source, selectable, sink);

        this.source = source;
    }

    public final List getDifferences() {
        // Read-only view of the list built once in the constructor.
        return Collections.unmodifiableList(differences);
    }

    private static List computeDifferences(List nodes1, List nodes2, DualEditorModel model,
                                           ItemComparison source, Selectable selectable, StatusSink sink) {
        final List result = new ArrayList();
        // With either side missing there is nothing to compare, so the result is empty.
        if (nodes1 == null || nodes2 == null) return result;

        // A DiffException returns an empty list silently; an AbortedException also adds a
        // "Recompare" entry with its message to the sink.
        try {
            ChangesLoader.load(model, selectable);
        }
        catch (DiffException cancelled) {
            return result;
        }
        catch (AbortedException aborted) {
            sink.addEntry(aborted.getMessage(), "Recompare");
            return result;
        }

        final NodeChain leftChain = model.leftDocument;
        final AbstractNodeFactory leftFactory = (AbstractNodeFactory) model.leftEditor.context;
        final AbstractNodeFactory rightFactory = (AbstractNodeFactory) model.rightEditor.context;

        PairedNode line1;
        // c is cast to line1, the loop stops when that is null, and the next item is taken from
        // line1.
        for (OwnedItem c = leftChain.first(); (line1 = (PairedNode) c) != null; c = leftChain.next(line1)) {
            // A line the left factory accepts must have a peer the right factory accepts, else
            // Assertions2 logs and throws; any other line becomes a LinkedRange with its peer.
            if (leftFactory.accepts((OwnedItem) line1)) {
                Assertions2.isTrue(rightFactory.accepts((OwnedItem) line1.peer));
            }
            else {
                result.add(new LinkedRange(source, model, line1, line1.peer));
            }
        }

        return result;
    }

}
