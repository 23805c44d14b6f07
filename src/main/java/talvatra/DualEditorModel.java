package talvatra;

import java.util.Iterator;
import java.util.List;

/**
 * The two documents of a two-sided compare view and the chains of blocks their lines belong to.
 * Both documents share one SlotCounter, so equal lines of either side get the same code.
 */
public final class DualEditorModel implements ChainOwner {

  public final TextDocument leftEditor;
  public final TextDocument rightEditor;
  public final NodeChain leftDocument;
  public final NodeChain rightDocument;
  /**
   * Whether the side exists: only then is it diffed, and its view enabled. Whether a side may be
   * edited decides only its document's undo store.
   */
  public final boolean leftEditable;
  public final boolean rightEditable;
  public final boolean leftExists;
  public final boolean rightExists;
  public final SlotCounter selection = new SlotCounter();
  private final AbstractNodeFactory leftFactory;
  private final AbstractNodeFactory rightFactory;

  public DualEditorModel(AbstractNodeFactory leftFactory, AbstractNodeFactory rightFactory, boolean leftEditable,
                         boolean rightEditable, boolean leftExists, boolean rightExists, NodeCreator leftLines,
                         NodeCreator rightLines) {
    this.leftFactory = leftFactory;
    this.rightFactory = rightFactory;
    this.leftEditable = leftExists;
    this.rightEditable = rightExists;
    this.leftExists = leftExists;
    this.rightExists = rightExists;
    this.leftDocument = new NodeChain(this);
    this.rightDocument = new NodeChain(this);
    this.leftEditor = createDocument(leftFactory, leftEditable, leftLines);
    this.rightEditor = createDocument(rightFactory, rightEditable, rightLines);
  }

  private TextDocument createDocument(AbstractNodeFactory factory, boolean editable, NodeCreator lines) {
    // New lines of an edit stay in the block of the line they replace.
    final TextStore store = editable ? UndoableDocument.create(new ItemResolver() {
      public HashableItem resolve(TextBlockLine line) {
        return line.lineContext;
      }
    }) : NullUndoableEditing.createStore();
    final TextDocument document = new TextDocument(factory, store, new DocumentContext(), lines);
    document.rootElement.addListener(selection);
    return document;
  }

  public TextDocument getLeftEditor() {
    return leftEditor;
  }

  public TextDocument getRightEditor() {
    return rightEditor;
  }

  /**
   * Fills both documents; until the first diff all lines of a side form one unchanged block.
   * Lines may end with their line break.
   */
  public void loadContents(List lines1, List lines2) {
    final PairedNode left = leftFactory.newFileNode(leftDocument);
    final PairedNode right = rightFactory.newFileNode(rightDocument);
    left.linkPeer(right);
    load(leftEditor, left, lines1);
    load(rightEditor, right, lines2);
  }

  private static void load(TextDocument document, PairedNode block, List lines) {
    for (Iterator iterator = lines.iterator(); iterator.hasNext();) {
      final String line = (String) iterator.next();
      document.replace(line.endsWith("\n") ? line.substring(0, line.length() - 1) : line, block);
    }
  }
}
