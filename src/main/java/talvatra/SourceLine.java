/*
 * Holds one line of text, which must end with a newline, in an allocator-given segment, plus a
 * line number set through setProgress.
 */
package talvatra;

public final class SourceLine implements ProgressReporter {
  private final TextSegment buffer;
  public int lineNumber;

  public SourceLine(String text, CharChunkAllocator allocator) {
    Assertions2.isTrue(text.endsWith("\n"));
    this.buffer = allocator.allocate(text.toCharArray());
  }

  public final void setProgress(int lineNumber) {
    this.lineNumber = lineNumber;
  }

  public final String getTitle() {
    return this.buffer.getText();
  }

  public final String getDisplayText() {
    return this.buffer.getText();
  }
}
