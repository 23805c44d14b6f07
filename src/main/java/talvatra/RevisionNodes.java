package talvatra;

/**
 * The first and last lines of the line runs that one diff block covers in a document.
 */
public final class RevisionNodes {
  public static TextBlockLine getStartNode(NodePair2 pair) {
    return pair.getLeft();
  }

  public static TextBlockLine getEndNode(NodePair2 pair) {
    return pair.getRight();
  }

  /**
   * Whether the line starts the run of lines of its block.
   */
  public static boolean isFirstOfRevision(TextBlockLine line) {
    LineRoot root = line.parentSection;
    int index = root.indexOfLine(line);
    return index == 0 || root.getLine(index - 1).lineContext != line.lineContext;
  }

  /**
   * Whether the line ends the run of lines of its block.
   */
  public static boolean isLastOfRevision(TextBlockLine line) {
    LineRoot root = line.parentSection;
    int index = root.indexOfLine(line);
    return index == root.getLineCount() - 1 || root.getLine(index + 1).lineContext != line.lineContext;
  }
}
