package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Diffs the lines of a DiffSource into DiffHunks, one for each block of changed lines. Lines that
 * only one side holds are left out of the search; the blocks are then moved to their cleanest
 * position. Unless whitespace is ignored, lines that the diff found equal but that differ in
 * their whitespace become blocks too.
 */
public final class BlockDiffBuilder {

  private final DiffSource source;
  private final boolean ignoreWhitespace;
  private final ThrowingAction checker;

  public BlockDiffBuilder(DiffSource source, boolean ignoreWhitespace, ThrowingAction checker) {
    this.source = source;
    this.ignoreWhitespace = ignoreWhitespace;
    this.checker = checker;
  }

  public List buildBlocks() throws AbortedException {
    final AbstractDiffSequence sequence = source.computeDiff(checker);
    final IndexMapper mapper = new IndexMapper(sequence, new FlagHolder(true), checker);
    List blocks = new ChangeMarker(mapper, mapper).buildList();
    final ChangeBlockMerger merger = new ChangeBlockMerger(sequence, sequence);
    merger.compact(blocks);
    if (!ignoreWhitespace) {
      blocks = DiffRunFinder.applyHunks(DiffRunFinder.fillGaps(blocks, source), source, merger);
    }
    final List hunks = new ArrayList(blocks.size());
    for (Iterator iterator = blocks.iterator(); iterator.hasNext();) {
      final ChangeBlock block = (ChangeBlock) iterator.next();
      hunks.add(new DiffHunk(block.start1, block.end1, block.start2, block.end2, false));
    }
    return hunks;
  }
}
