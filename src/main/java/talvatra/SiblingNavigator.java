/*
 * Finds the line after or before a given line within its parent section, returning null at the
 * last or first position.
 */
package talvatra;

public final class SiblingNavigator {

  public static TextBlockLine nextItem(final TextBlockLine peggedMerge) {
    final int index;
    if ((index = peggedMerge.parentSection.indexOfLine(peggedMerge)) == peggedMerge.parentSection.getLineCount() - 1) return null;

    return peggedMerge.parentSection.getLine(index + 1);
  }

  public static TextBlockLine previousItem(final TextBlockLine peggedMerge) {
    final int index;
    if ((index = peggedMerge.parentSection.indexOfLine(peggedMerge)) == 0) return null;

    return peggedMerge.parentSection.getLine(index - 1);
  }
}
