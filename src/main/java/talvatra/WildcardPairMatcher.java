package talvatra;

/**
 * Matcher for whole identifiers: letters, digits and the symbol characters stay in one token.
 */
public final class WildcardPairMatcher extends IdentifierMatcher {
  public WildcardPairMatcher(String symbols) {
    super(symbols);
  }

  public boolean matchesTransition(char prevCh, char ch, boolean isPatternChar) {
    return (isWordLetter(prevCh) || isWordSymbol(prevCh)) && (isWordLetter(ch) || isPatternChar);
  }
}
