package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The lines of the base file of a conflict. Each line gets the code that the counter gives equal
 * lines, so it can be matched against the lines of the documents sharing that counter.
 */
public final class OutputSink {
  private final SlotCounter counter;
  private final CharChunkAllocator allocator = new CharChunkAllocator(new DocumentContext());
  private final List lines = new ArrayList();

  public OutputSink(SlotCounter counter) {
    Assertions2.notNull(counter);
    this.counter = counter;
  }

  /**
   * The text must end with a line break.
   */
  public final void addLine(String text) {
    SourceLine line = new SourceLine(text, allocator);
    counter.assignSlot(line);
    lines.add(line);
  }

  public final List getLines() {
    return Collections.unmodifiableList(lines);
  }
}
