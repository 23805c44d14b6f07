/*
 * Computes diffs of a left and a right document against a bottom document, plus optional filtered
 * selections, and hands the results to a StatusRefresher in two rounds. The line lists are copied
 * into arrays while all three document roots are locked, and the heavy diff work then runs on
 * those copies without the locks. The first round delivers block diffs; the second expands and
 * merges them into lines and adds match maps from DiffOperation. The task passes itself to every
 * builder, merger, match and sink call, and its run() throws DiffException once cancel() has set
 * the flag.
 */
package talvatra;

import java.util.List;
import java.util.Map;

public final class DiffTask implements ExceptionalTask, ThrowingAction {
    private final DualTreeModel left;
    private final CompletionListener notifier;
    private final StatusRefresher sink;
    private final RepositoryAccess filter;
    private final boolean recursive;
    /**
     * Volatile so that cancel() from another thread is seen by run() on the diffing thread.
     */
    private volatile boolean cancelled = false;

    public DiffTask(final DualTreeModel left, final CompletionListener notifier, final StatusRefresher sink, final RepositoryAccess filter, final boolean recursive) {
        this.left = left;
        this.notifier = notifier;
        this.sink = sink;
        this.filter = filter;
        this.recursive = recursive;
    }

    public final void execute() throws AbortedException {
        DiffInput rightFiltered;
        DiffInput leftFiltered;
        NodeDiffInput right;
        NodeDiffInput left;

        // Locks are nested as left, right, bottom; holding all three makes the copied line lists
        // and nextId a consistent snapshot.
        synchronized (this.left.leftView.rootElement) {
            synchronized (this.left.rightView.rootElement) {
                synchronized (this.left.bottomView.rootElement) {
                    // Read under the locks and passed as the limit of each filtered selection.
                    final int stopAt = this.left.state.nextId;

                    notifier.onItems(this.left.bottomView.rootElement.getLines());

                    left = buildPair(this.left.leftView, this.left.bottomView);
                    right = buildPair(this.left.rightView, this.left.bottomView);
                    // Filtered inputs exist only when a filter is set; otherwise null flows
                    // through to both sink calls.
                    leftFiltered = (this.left.filter != null) ? buildSelection(this.left.filter, this.left.leftView, stopAt) : null;
                    rightFiltered = (this.left.filter != null) ? buildSelection(this.left.filter, this.left.rightView, stopAt) : null;
                }
            }
        }

        // Signalled after the locks are released, before any diff work starts.
        notifier.onDone();

        // compute diff
        final List leftBlocks = new BlockDiffBuilder(left, recursive, this).buildBlocks();
        final List rightBlocks = new BlockDiffBuilder(right, recursive, this).buildBlocks();
        final List leftFilteredBlocks = (leftFiltered != null) ? new BlockDiffBuilder(leftFiltered, recursive, this).buildBlocks() : null;
        final List rightFilteredBlocks = (rightFiltered != null) ? new BlockDiffBuilder(rightFiltered, recursive, this).buildBlocks() : null;

        // display diff
        sink.updateResults(leftBlocks, rightBlocks, leftFilteredBlocks, rightFilteredBlocks, this);

        final PropertyValidator repo = filter.getRepository();

        final List leftLines = new RangeMerger(left, leftBlocks, repo, this).expandAndMerge();
        final Map p = DiffOperation.computeMatches(leftLines, left.leftItems, left.rightItems, filter, this);

        final List rightLines = new RangeMerger(right, rightBlocks, repo, this).expandAndMerge();
        final Map q = DiffOperation.computeMatches(rightLines, right.leftItems, right.rightItems, filter, this);

        // display highlighting information
        sink.updateResultsWithMaps(leftLines, rightLines, leftFilteredBlocks, rightFilteredBlocks, p, q, this);
    }

    /**
     * Cancellation check: does nothing until cancel() is called, then throws on every call.
     */
    public final void run() throws DiffException {
        if (cancelled)
            throw new DiffException();
    }

    /**
     * Builds the input for one document against the bottom one from copied entry arrays and their
     * order values.
     */
    private static NodeDiffInput buildPair(final TextDocument left, final TextDocument right) {
        final NodeEntry[] a = itemsOf(left);
        final NodeEntry[] b = itemsOf(right);
        final int[] c = rowIndexes(a);
        final int[] d = rowIndexes(b);

        return new NodeDiffInput(c, d, a, b);
    }

    private static DiffInput buildSelection(final OutputSink sink, final TextDocument document, final int limit) {
        final List list = sink.getLines();
        final NodeEntry[] items = itemsOf(document);
        final SourceLine[] lines = (SourceLine[]) list.toArray(new SourceLine[list.size()]);
        final int[] c = rowIndexes(items);
        final int[] d = fileIndexes(lines);

        return new DiffInput(c, d, items, lines, limit);
    }

    private static NodeEntry[] itemsOf(final TextDocument document) {
        final List items = document.rootElement.getLines();
        final NodeEntry[] items2 = (NodeEntry[]) items.toArray(new NodeEntry[items.size()]);
        return items2;
    }

    /**
     * Maps each entry to its order, e.g. entries with orders 4 and 9 give [4, 9]; each entry must
     * be a SortableNode with a non-negative order.
     */
    private static int[] rowIndexes(final NodeEntry[] items) {
        final int[] rowIndexes = new int[items.length];

        for (int i = 0; i < items.length; i++) {
            final SortableNode idx = (SortableNode) items[i];
            Assertions2.isTrue(idx.order >= 0);
            rowIndexes[i] = idx.order;
        }

        return rowIndexes;
    }

    /**
     * Same mapping for source lines, taking each non-negative lineNumber.
     */
    private static int[] fileIndexes(final SourceLine[] lines) {
        final int[] fileIndexes = new int[lines.length];

        for (int i = 0; i < lines.length; i++) {
            final SourceLine line = lines[i];
            Assertions2.isTrue(line.lineNumber >= 0);
            fileIndexes[i] = line.lineNumber;
        }

        return fileIndexes;
    }

    public final void cancel() {
        cancelled = true;
    }
}
