package talvatra;

/**
 * One row of a change report: a file, how it changed, and the sources of its old (start) and new
 * (end) text; a missing source means the file did not exist on that side.
 */
public final class ItemPair {
  private final NodeLocator source;
  /**
   * The working-copy entry of the row, when there is one.
   */
  public ChangeEntry2 location;
  public FileStatus2 status;
  public StreamSource start;
  public StreamSource end;

  public ItemPair(NodeLocator source) {
    Assertions2.notNull(source);
    this.source = source;
  }

  public final NodeLocator getSource() {
    return source;
  }

  public final StreamSource getStart() {
    return start;
  }

  public final StreamSource getEnd() {
    return end;
  }
}
