/*
 * Checks ConflictMarkerParser against the markers the svn command-line client writes and against
 * single marker lines. The first test uses two working copies of one file: one commits changes to
 * the first and last lines, the other changes the same lines differently and updates, leaving two
 * conflict blocks for countBlocks to find. The second test probes which start and end lines count
 * as markers.
 */
package talvatra;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ConflictMarkerParserTest {
  /** Counts conflict blocks the way a reader of a conflicted file walks its markers. */
  private static int countBlocks(List lines) {
    ConflictMarkerParser parser = new ConflictMarkerParser();
    int blocks = 0;
    // State 0 is outside a block, 1 after a start marker, 2 after a separator; a block counts only
    // when an end follows a separator, and markers out of this order are skipped.
    int state = 0;
    for (int i = 0; i < lines.size(); i++) {
      String line = (String) lines.get(i);
      if (state == 0 && parser.isConflictStart(line)) {
        state = 1;
      } else if (state == 1 && parser.isConflictSeparator(line)) {
        state = 2;
      } else if (state == 2 && parser.isConflictEnd(line)) {
        state = 0;
        blocks++;
      }
    }
    return blocks;
  }

  @Test
  public void findsTheConflictBlocksThatSvnWrites() throws Exception {
    SvnServer server = new SvnServer(null, null);
    try {
      File work = Files.createTempDirectory("wc").toFile();
      File a = new File(work, "a");
      File b = new File(work, "b");
      SvnServer.run(new String[] {"svn", "checkout", "-q", server.url(), a.getPath()});
      File file = new File(a, "f.txt");
      Files.write(file.toPath(), "one\ntwo\nthree\nfour\nfive\n".getBytes());
      SvnServer.run(new String[] {"svn", "add", "-q", file.getPath()});
      SvnServer.run(new String[] {"svn", "commit", "-q", "-m", "add", a.getPath()});
      SvnServer.run(new String[] {"svn", "checkout", "-q", server.url(), b.getPath()});
      Files.write(file.toPath(), "one!\ntwo\nthree\nfour\nfive!\n".getBytes());
      SvnServer.run(new String[] {"svn", "commit", "-q", "-m", "theirs", a.getPath()});
      File mine = new File(b, "f.txt");
      Files.write(mine.toPath(), "one?\ntwo\nthree\nfour\nfive?\n".getBytes());
      // --accept postpone leaves the markers in the file instead of asking how to resolve.
      SvnServer.run(new String[] {"svn", "update", "-q", "--accept", "postpone", b.getPath()});
      List lines = new ArrayList(Files.readAllLines(mine.toPath()));
      assertEquals(2, countBlocks(lines));
    } finally {
      server.stop();
    }
  }

  @Test
  public void endMarkerNeedsAKnownSuffix() {
    ConflictMarkerParser parser = new ConflictMarkerParser();
    // An end marker needs a known suffix, .r with digits or .working, and may follow other text; a
    // bare marker or ".rx" is rejected.
    assertEquals(true, parser.isConflictEnd(">>>>>>> .r12"));
    assertEquals(true, parser.isConflictEnd("x >>>>>>> .working"));
    assertEquals(false, parser.isConflictEnd("x >>>>>>> .rx"));
    assertEquals(false, parser.isConflictEnd(">>>>>>>"));
    assertEquals(false, parser.isConflictStart("<<<<<<<"));
  }
}
