/*
 * Decides whether the step from prevCh to ch is allowed when matching camel-case identifiers; both
 * characters must pass the inherited word-letter or word-symbol test, and case decides the rest.
 */
package talvatra;

/**
 * Matcher for identifiers written in <em>camel-case</em>.
 */
public final class CamelCaseMatcher extends IdentifierMatcher {
  public CamelCaseMatcher(String originalPattern) {
    super(originalPattern);
  }

  public boolean matchesTransition(char prevCh, char ch, boolean isPatternChar) {
    if (!isWordLetter(prevCh) && !isWordSymbol(prevCh)) {
      return false;
    }

    if (!isWordLetter(ch) && !isWordSymbol(ch)) {
      return false;
    }

    // After a lowercase letter, a pattern character of either kind is accepted, while a text
    // character must be a word letter.
    if (Character.isLowerCase(prevCh)) {
      if (!isPatternChar) {
        if (!isWordLetter(ch)) {
          return false;
        }
      }
      return true;
    }

    // After a non-lowercase character, text may go on only with an uppercase letter, while a
    // pattern character may also be a symbol.
    if (!isPatternChar) {
      return isUpperCaseLetter(ch);
    }

    if (isUpperCaseLetter(ch) || isWordSymbol(ch)) {
      return true;
    }

    return false;
  }

  private boolean isUpperCaseLetter(char ch) {
    return isWordLetter(ch) && !Character.isLowerCase(ch);
  }
}
