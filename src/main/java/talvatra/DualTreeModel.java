package talvatra;

/**
 * The three documents of the conflict solver: left and right side and the merged result at the
 * bottom, with the chains of blocks their lines belong to. All documents, and the lines of the
 * base file when there is one, share one SlotCounter, so equal lines get the same code.
 */
public final class DualTreeModel implements ChainOwner {

  public final TextDocument leftView;
  public final TextDocument rightView;
  public final TextDocument bottomView;
  public final NodeChain leftListener;
  public final NodeChain rightListener;
  public final NodeChain bottomListener;
  /**
   * The diff runs only while all three sides exist.
   */
  public final boolean showFiles;
  public final boolean showFolders;
  public final boolean showHidden;
  public final SlotCounter state = new SlotCounter();
  /**
   * The lines of the base file, or null without one.
   */
  public final OutputSink filter;

  public DualTreeModel(boolean leftEditable, boolean rightEditable, boolean bottomEditable, boolean leftExists,
                       boolean rightExists, boolean bottomExists, NodeCreator leftLines, NodeCreator rightLines,
                       NodeCreator bottomLines, NodeCreator baseLines) {
    this.showFiles = leftExists;
    this.showFolders = rightExists;
    this.showHidden = bottomExists;
    this.leftListener = new NodeChain(this);
    this.rightListener = new NodeChain(this);
    this.bottomListener = new NodeChain(this);
    this.leftView = createDocument(leftEditable, leftLines);
    this.rightView = createDocument(rightEditable, rightLines);
    this.bottomView = createDocument(bottomEditable, bottomLines);
    this.filter = baseLines != null ? new OutputSink(state) : null;
  }

  private TextDocument createDocument(boolean editable, NodeCreator lines) {
    // New lines of an edit stay in the block of the line they replace.
    final TextStore store = editable ? UndoableDocument.create(new ItemResolver() {
      public HashableItem resolve(TextBlockLine line) {
        return line.lineContext;
      }
    }) : NullUndoableEditing.createStore();
    final TextDocument document = new TextDocument(new LineStyles(), store, new DocumentContext(), lines);
    document.rootElement.addListener(state);
    return document;
  }

  /**
   * Colours each line by the style the three-way diff gave it; a range's first and last line get
   * its border. Navigation passes over the blocks whose status is EQUAL.
   */
  private static final class LineStyles implements ChangeFilter {

    public boolean accepts(OwnedItem item) {
      return ((SettingsNode2) item).node == ChangeStatus.EQUAL;
    }

    public ColorPair fetchStatus(TextBlockLine line, boolean selected) {
      final ComparisonPair pair = ((NodeEntry) line).owner;
      return pair != null && pair.leftChanged ? pair.path.color : null;
    }

    public ColorPair fetchRemoteStatus(TextBlockLine line, boolean selected) {
      final ComparisonPair pair = ((NodeEntry) line).owner;
      return pair != null && pair.rightChanged ? pair.path.color : null;
    }

    public ColorPair fetchInfo(TextBlockLine line) {
      final ComparisonPair pair = ((NodeEntry) line).owner;
      return pair != null ? pair.path.color : null;
    }

    public GraphicsPainter fetchProperties(TextBlockLine line) {
      return null;
    }
  }
}
