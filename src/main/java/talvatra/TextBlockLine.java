package talvatra;

import javax.swing.text.AttributeSet;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;

/**
 * Models a line of a document as a tree node element.
 */
public class TextBlockLine extends IndexedTreeNode implements Element {
  private static final AttributeSet emptyAttributes = new SimpleAttributeSet();

  /**
   * The section this line belongs to.
   */
  public final LineRoot parentSection;

  /**
   * The text of this line, including the trailing line break.
   */
  private final TextSegment lineText;

  /**
   * The context of this line.
   */
  public HashableItem lineContext;


  /**
   * Creates a new line.
   *
   * @param parentSection The section, which this line belongs to
   * @param lineText The text of the line without line break
   * @param lineContext The context for this line
   */
  public TextBlockLine(final LineRoot parentSection, final String lineText, final HashableItem lineContext) {
    Assertions2.notNull(parentSection);
    Assertions2.notNull(lineText);
    Assertions2.notNull(lineContext);

    this.parentSection = parentSection;
    // The stored text always ends with exactly one '\n', so its length includes the line break.
    this.lineText = parentSection.structure.allocate(toLineChars(lineText));
    this.lineContext = lineContext;
  }

  // infrastructure for Element

  public Document getDocument() {
    return parentSection.document;
  }

  public Element getParentElement() {
    return parentSection;
  }

  public String getName() {
    return "line";
  }

  public AttributeSet getAttributes() {
    return emptyAttributes;
  }

  public int getStartOffset() {
    // Returns -1 when the line is in no tree; getEndOffset adds the length to that value in
    // either case.
    return isAttached() ? getOffset() : -1;
  }

  public int getEndOffset() {
    // Offset just past the line break. For example, start 10 with stored "ab\n" gives 13.
    return getStartOffset() + this.lineText.length;
  }

  /**
   * Lines are leaves, so there are no child elements to index.
   */
  public int getElementIndex(int offset) {
    return 0;
  }

  public int getElementCount() {
    return 0;
  }

  public Element getElement(int index) {
    return null;
  }

  /**
   * Always return true, as there are no nested {@link Element}s in a line.
   */
  public boolean isLeaf() {
    return true;
  }

  /**
   * Returns the count of characters held from this line.
   */
  @Override
  public final int getWeight() {
    // The count includes the trailing break: "ab" is stored as "ab\n", which gives 3.
    return this.lineText.length;
  }

  /**
   * Returns the context of this line.
   */
  public final HashableItem getHashable() {
    return this.lineContext;
  }

  @Override
  public String toString() {
    return "TextBlockLine" + ObjectDumper.identityString(this) + " (" + getStartOffset() + ", " + getEndOffset() + ") " + getText();
  }

  public final String getText() {
    return this.lineText.getText();
  }

  /**
   * Sets the context for this line.
   *
   * @param lineContext The context
   */
  public final void setLineContext(HashableItem lineContext) {
    // The context can be replaced but never set to null.
    Assertions2.notNull(lineContext);
    this.lineContext = lineContext;
  }

  /**
   * Returns the characters of the text followed by a line break.
   */
  private static char[] toLineChars(CharSequence text) {
    // Rejects text that already ends in '\n'. For example, "ab" becomes {'a','b','\n'} and ""
    // becomes {'\n'}.
    if (text.length() != 0 && text.charAt(text.length() - 1) == '\n')
      throw new AppRuntimeException();
    char[] lineChars = new char[text.length() + 1];
    for (int i = 0; i < text.length(); i++) {
      lineChars[i] = text.charAt(i);
    }
    lineChars[text.length()] = '\n';
    return lineChars;
  }
}
