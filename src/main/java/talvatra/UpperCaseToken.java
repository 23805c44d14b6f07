package talvatra;

public final class UpperCaseToken {
  public final String upperText;
  public final boolean startsWithLetterOrDigit;
  public final int position;

  public UpperCaseToken(String token, int index) {
    // The token must be non-empty and the index non-negative.
    Assertions2.isTrue((token.length() > 0));
    Assertions2.isTrue((index >= 0));

    char first = Character.toUpperCase(token.charAt(0));

    this.startsWithLetterOrDigit = isLetter(first) || isDigit(first);
    this.upperText = token.toUpperCase();
    this.position = index;
  }

  public final String toString() {
    return "\"" + upperText + "\", " + position;
  }

  private static boolean isLetter(char c) {
    // Only upper-case A to Z and the three umlauts count, so the caller passes the character
    // upper-cased.
    return ((c >= 'A') && (c <= 'Z')) || c == 'Ä' || c == 'Ö' || c == 'Ü';
  }

  private static boolean isDigit(char c) {
    return c >= '0' && c <= '9';
  }
}
