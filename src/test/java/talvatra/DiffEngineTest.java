package talvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class DiffEngineTest {

  private static List blocks(List a, List b, boolean ignoreWhitespace) throws AbortedException {
    return new BlockDiffBuilder(new TextDiffModel(a, b), ignoreWhitespace, new NoOpListener()).buildBlocks();
  }

  /** Each hunk as "startA-endA:startB-endB". */
  private static String describe(List hunks) {
    StringBuffer buffer = new StringBuffer();
    for (Iterator it = hunks.iterator(); it.hasNext();) {
      DiffHunk hunk = (DiffHunk) it.next();
      buffer.append(hunk.startA).append('-').append(hunk.endA).append(':')
          .append(hunk.startB).append('-').append(hunk.endB).append(' ');
    }
    return buffer.toString().trim();
  }

  @Test
  public void diffOfTwoTextsGivesTheChangedBlocks() throws Exception {
    List left = Arrays.asList("a", "b", "c", "d", "e");
    List right = Arrays.asList("a", "B", "c", "e", "f");
    // b changed to B, d removed, f added
    assertEquals("1-1:1-1 3-3:3-2 5-4:4-4", describe(blocks(left, right, true)));
    assertEquals("", describe(blocks(left, left, true)));
  }

  @Test
  public void whitespaceOnlyChangesCountUnlessIgnored() throws Exception {
    List left = Arrays.asList("x", "int  a = 1;", "y");
    List right = Arrays.asList("x", "int a = 1; ", "y");
    assertEquals("1-1:1-1", describe(blocks(left, right, false)));
    assertEquals("", describe(blocks(left, right, true)));
  }

  @Test
  public void blocksMoveToTheirCleanestPosition() throws Exception {
    // The three inserted lines could be reported at right 3-5 as well; the block is moved
    // down as far as the lines repeat.
    List left = Arrays.asList("{", "a", "}", "{", "b", "}");
    List right = Arrays.asList("{", "a", "}", "{", "c", "}", "{", "b", "}");
    assertEquals("4-3:4-6", describe(blocks(left, right, true)));
  }

  @Test
  public void changedWordsAreFoundInsideALine() throws Exception {
    TextDiffer words = new TextDiffer(new AlphanumericFilter(), new AlphanumericFilter());
    List changes = words.listEntries("int count = 0;", "int total = 0;", new NoOpListener());
    assertEquals(1, changes.size());
    ChangeBlock block = (ChangeBlock) changes.get(0);
    assertEquals("4-8 -> 4-8", block.toString());
    assertTrue(words.listEntries("same", "same", new NoOpListener()).isEmpty());
  }

  @Test
  public void threeWayMergeKeepsBothSidesAndMarksTheConflict() throws Exception {
    List base = Arrays.asList("1", "2", "3", "4", "5", "6", "7");
    List left = Arrays.asList("1", "2 left", "3", "4", "5", "6 left", "7");
    List right = Arrays.asList("1", "2 right", "3", "4", "4 added", "5", "6", "7");
    List sets = ChangeMerger.merge(blocks(left, base, false), blocks(right, base, false));
    assertEquals(3, sets.size());

    // Both sides changed line 2: a conflict.
    ChangeSet conflict = (ChangeSet) sets.get(0);
    assertTrue(conflict.hasLeftItems() && conflict.hasRightItems());
    // Only the right side added a line after 4; the left side is empty there.
    ChangeSet added = (ChangeSet) sets.get(1);
    assertFalse(added.hasLeftItems());
    assertTrue(added.hasRightItems());
    // Only the left side changed line 6, which is line 7 on the right after the insertion.
    ChangeSet changed = (ChangeSet) sets.get(2);
    assertTrue(changed.hasLeftItems());
    assertFalse(changed.hasRightItems());
    // start and end on the left, on the right and on the base
    assertEquals("5 5 6 6 5 5", changed.leftStart + " " + changed.rightStart + " " + changed.leftEnd
        + " " + changed.rightEnd + " " + changed.leftOffset + " " + changed.rightOffset);
  }

  @Test
  public void compareViewPairsTheBlocksOfBothDocuments() throws Exception {
    DualEditorModel model = new DualEditorModel(new StatusLabelProvider(), new StatusMarkerStyles(), true, true,
        true, true, new RequestFactory(), new RequestFactory());
    model.loadContents(Arrays.asList("a\n", "b\n", "c\n", "d\n"), Arrays.asList("a\n", "B\n", "c\n", "e\n", "d\n"));
    ChangesLoader.load(model, new DefaultStatusPolicy());

    StringBuffer blocks = new StringBuffer();
    for (OwnedItem item = model.leftDocument.first(); item != null; item = model.leftDocument.next(item)) {
      PairedNode node = (PairedNode) item;
      blocks.append(node.key).append(node.peer.key).append(' ');
    }
    // unchanged, changed line, unchanged, line only on the right, unchanged
    assertEquals("l=r= l\u00b0r\u00b0 l=r= l-r+ l=r=", blocks.toString().trim());
    // the changed line carries its changed characters: b -> B
    ListItemGroup changed = (ListItemGroup) model.leftEditor.rootElement.getLine(1);
    assertEquals("[0-0 -> 0-0]", String.valueOf(changed.items));
  }

  @Test
  public void conflictSolverViewMarksTheConflictOfBothSides() throws Exception {
    final DualTreeModel model = new DualTreeModel(false, false, true, true, true, true, new LineBuffer(),
        new LineBuffer(), new LineBuffer(), null);
    new CommitMessageProcessor(model.leftView, new SelectedItemModel(model.leftListener, ChangeStatus.EQUAL))
        .readMessage(new StringReader("1\n2 left\n3\n4\n5\n6 left\n7\n"));
    new CommitMessageProcessor(model.rightView, new SelectedItemModel(model.rightListener, ChangeStatus.EQUAL))
        .readMessage(new StringReader("1\n2 right\n3\n4\n4 added\n5\n6\n7\n"));
    new CommitMessageProcessor(model.bottomView, new RevisionRange3(model.bottomListener, ChangeStatus.EQUAL))
        .readMessage(new StringReader("1\n2\n3\n4\n5\n6\n7\n"));
    CompareOptions options = new CompareOptions();
    options.getCompareSettings();
    // blocks first, then the blocks with their line pairs
    final CountDownLatch shown = new CountDownLatch(2);
    final StatusRefresher refresher = new StatusRefresher(model, new CompletionListener() {
      public void onItems(List items) {
      }

      public void onDone() {
      }
    }, options, new Runnable() {
      public void run() {
        shown.countDown();
      }
    });
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        refresher.execute();
      }
    });
    assertTrue(shown.await(20, TimeUnit.SECONDS));

    final StringBuffer styles = new StringBuffer();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        for (int i = 0; i < 7; i++) {
          ComparisonPair pair = ((NodeEntry) model.bottomView.rootElement.getLine(i)).owner;
          styles.append(pair.path).append(pair.rightMarked ? "|" : "").append(' ');
        }
      }
    });
    // line 2 changed on both sides: a conflict; a gap after 4 where the right side added a line;
    // line 6 changed on the left only
    assertEquals("none moved none none| none removed none", styles.toString().trim());
  }
}
