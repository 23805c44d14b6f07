/*
 * Maps the token at a viewport's caret to a node pair through TreeNavigator. mapSource uses
 * findPreviousMatch and mapTarget uses findNextMatch.
 */
package talvatra;

public final class ListingProvider implements NodeMapper2 {
  public final NodePair2 mapSource(TextViewport source) {
    TextBlockLine token;
    return TreeNavigator.findPreviousMatch(token = EditorScroll.getTokenAtCaret(source));
  }

  public final NodePair2 mapTarget(TextViewport source) {
    TextBlockLine token;
    return TreeNavigator.findNextMatch(token = EditorScroll.getTokenAtCaret(source));
  }
}
