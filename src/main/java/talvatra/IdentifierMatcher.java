package talvatra;

/**
 * Splits a text into identifier tokens: letters, digits and the given symbol characters. A pair
 * of neighbouring characters is judged from the right one to the left one, so that a subclass
 * sees the character that follows first.
 */
public abstract class IdentifierMatcher extends Tokenizer {
  private final String symbols;

  public IdentifierMatcher(String symbols) {
    Assertions2.notNull(symbols);
    this.symbols = symbols;
  }

  /**
   * Whether ch continues the token of prevCh, where prevCh follows ch in the text; isPatternChar
   * tells whether ch is one of the symbol characters.
   */
  public abstract boolean matchesTransition(char prevCh, char ch, boolean isPatternChar);

  public final boolean isBoundary(char previous, char next, boolean backwards) {
    return matchesTransition(next, previous, isWordSymbol(previous));
  }

  public final boolean isWordLetter(char ch) {
    return Character.isLetterOrDigit(ch);
  }

  public final boolean isWordSymbol(char ch) {
    return symbols.indexOf(ch) >= 0;
  }
}
