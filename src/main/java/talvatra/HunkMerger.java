/*
 * Splits the lines of a compare model's left and right documents into paired nodes, one pair per
 * run of unchanged lines and one pair per diff hunk, and links each left node to its right peer.
 * The hunks must be in ascending order and use inclusive end indices. skipLeft and skipRight track
 * the last line already assigned on each side. As a background task, setHunks stores the input and
 * schedules a run, or cancels when the map is null. run merges and then requests focus.
 */
package talvatra;

import java.util.List;
import java.util.Map;

/**
 * <p>Assigns the rows of two {@link TextDocument}s to paired nodes according to a list of
 * {@link DiffHunk}s.</p>
 */
public final class HunkMerger extends BackgroundTask2 {
    private final DualEditorModel context;
    private final DeferredFocusRequester worker;

    /**
     * Written by setHunks and read by run.
     */
    private List hunks;
    private Map hunkMap;

    public static void mergeHunks(DualEditorModel model, List hunks, Map hunkMap) {
        TextDocument leftEditor = model.leftEditor;
        TextDocument rightEditor = model.rightEditor;
        NodeChain leftDocument = model.leftDocument;
        NodeChain rightDocument = model.rightDocument;

        // Both chains are emptied first, so the nodes built below replace any earlier assignment.
        leftDocument.clear();
        rightDocument.clear();

        TextBlockLine[] leftRows = (TextBlockLine[]) getRows(leftEditor).toArray(
            new TextBlockLine[0]);
        TextBlockLine[] rightRows = (TextBlockLine[]) getRows(rightEditor).toArray(
            new TextBlockLine[0]);

        int skipLeft = -1;
        int skipRight = -1;

        PairedNode leftNode;
        PairedNode rightNode;

        for (DiffHunk hunk : (List<DiffHunk>) hunks) {
            int startLeft = hunk.startA;
            int startRight = hunk.startB;
            // End indices are inclusive: startA 3 and endA 5 give 3 lines, and an end one below
            // the start gives 0 lines.
            int countLeft = hunk.endA - hunk.startA + 1;
            int countRight = hunk.endB - hunk.startB + 1;

            // Hunks must not go backwards relative to the lines already assigned.
            Assertions2.isTrue(startLeft >= skipLeft);
            Assertions2.isTrue(startRight >= skipRight);

            if (skipLeft + 1 < startLeft) {
                // Unchanged lines between the previous hunk and this one.
                Assertions2.isTrue(skipRight + 1 < startRight);

                leftNode = applyEdits(leftEditor, leftRows, leftDocument, skipLeft + 1, startLeft - (skipLeft + 1));
                rightNode = applyEdits(rightEditor, rightRows, rightDocument, skipRight + 1, startRight - (skipRight + 1));
                leftNode.linkPeer(rightNode);
            }

            // Apply the hunk for the difference found
            leftNode = applyChange(leftEditor, leftRows, leftDocument, startLeft, countLeft, countRight, hunk.isChange);
            // Each side receives the other side's count as linesToInsert, and applyChange uses it
            // to choose the node kind.
            rightNode = applyChange(rightEditor, rightRows, rightDocument, startRight, countRight, countLeft, hunk.isChange);

            // Fill in the diff information for modified lines
            if (hunk.isChange) {
                // Per-line diff items are attached only for change hunks, which need equal line
                // counts on both sides.
                attachLines(leftRows, rightRows, startLeft, startRight, countLeft, countRight, hunkMap);
            }

            leftNode.linkPeer(rightNode);

            // The next gap starts right after this hunk's last line.
            skipLeft = hunk.endA;
            skipRight = hunk.endB;
        }

        // If the last hunk reached the final line on both sides, no trailing pair is added. If
        // only one side has lines left, a pair is still added, and the other side's node covers
        // zero lines.
        if (skipLeft >= leftRows.length - 1 && skipRight >= rightRows.length - 1) {
            return;
        }

        // Also apply a hunk from the last difference to the end of the document
        leftNode = applyEdits(leftEditor, leftRows, leftDocument, skipLeft + 1,
            leftRows.length - (skipLeft + 1));
        rightNode = applyEdits(rightEditor, rightRows, rightDocument, skipRight + 1,
            rightRows.length - (skipRight + 1));
        leftNode.linkPeer(rightNode);
    }

    public HunkMerger(DualEditorModel context, ViewProvider tc) {
        super(500, true);

        Assertions2.notNull(context);
        this.context = context;

        worker = new DeferredFocusRequester(tc);
    }

    public final void run() {
        mergeHunks(context, hunks, hunkMap);
        worker.ensureFocus();
    }

    public final void setHunks(List hunks, Map hunkMap) {
        this.hunks = hunks;
        this.hunkMap = hunkMap;

        // A null map cancels any pending run instead of scheduling one.
        if (hunkMap == null) {
            cancel();
        }
        else {
            schedule();
        }
    }

    private static PairedNode applyEdits(TextDocument document, TextBlockLine[] rows,
        NodeChain chain, int startRow, int numRows) {
        // Assigns the unchanged rows to a new node.
        AbstractNodeFactory factory = (AbstractNodeFactory) document.context;

        // One node covers the whole run, and every row in the range is pointed at it.
        PairedNode fileNode = factory.newFileNode(chain);

        TextBlockLine row;
        for (int i = 0; i < numRows; i++) {
            row = rows[startRow + i];
            row.setLineContext(fileNode);
        }

        return fileNode;
    }

    private static PairedNode applyChange(TextDocument document, TextBlockLine[] rows,
        NodeChain chain, int startRow, int numRows, int linesToInsert, boolean isModification) {
        AbstractNodeFactory factory = (AbstractNodeFactory) document.context;
        PairedNode changeNode;
        // A side with no lines gets the ignored kind. A side whose counterpart has no lines gets
        // the unversioned kind. When both sides have lines, change hunks use the dir kind and
        // other hunks use the missing kind.
        if (numRows == 0) {
            Assertions2.isTrue(linesToInsert > 0);
            // no lines on this side
            changeNode = factory.newIgnoredNode(chain);
        }
        else if (linesToInsert == 0) {
            changeNode = factory.newUnversionedNode(chain);
        }
        else {
            if (isModification) {
                changeNode = factory.newDirNode(chain);
            }
            else {
                changeNode = factory.newMissingNode(chain);
            }
        }
        TextBlockLine row;
        for (int i = 0; i < numRows; i++) {
            row = rows[startRow + i];
            row.setLineContext(changeNode);
        }
        return changeNode;
    }

    private static void attachLines(TextBlockLine[] leftRows, TextBlockLine[] rightRows,
        int startLeft, int startRight, int countLeft, int countRight, Map ranges) {
        // Each row object is itself the key into ranges, and a row absent from the map gets null
        // items.
        Assertions2.isTrue(countLeft == countRight);
        for (int i = 0; i < countLeft; i++) {
            // set diff items for left hand side
            ListItemGroup leftBlock = (ListItemGroup) leftRows[startLeft + i];
            leftBlock.items = (List) ranges.get(leftBlock);

            // set diff items for right hand side
            ListItemGroup rightBlock = (ListItemGroup) rightRows[startRight + i];
            rightBlock.items = (List) ranges.get(rightBlock);
        }
    }

    private static List getRows(TextDocument document) {
        return document.rootElement.getLines();
    }
}
