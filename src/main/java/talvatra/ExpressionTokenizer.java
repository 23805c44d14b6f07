/*
 * Splits a non-empty expression at spaces and dashes into UpperCaseToken objects that keep their
 * start offsets, then reorders them. Subclasses supply handleSeparator and getLength. getTokens
 * gives a read-only view, and sortTokens reorders the tokens behind that view in place.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Splits a string at blanks and dashes into tokens.
 */
public abstract class ExpressionTokenizer {
  private final List tokens = new ArrayList(3);

  public ExpressionTokenizer(String expression) {
    // An empty string fails here; charAt(0) below needs at least one character.
    Assertions2.isTrue(expression.length() > 0);

    int start = 0;
    int index = 0;

    do {
      char ch = expression.charAt(index);

      if (!isSeparator(ch)) {
        ++index;
        if (index < expression.length()) {
          continue;
        }
      }

      // Reached at a separator or at the end of the text; the start < index test drops the empty
      // tokens that adjacent separators would make. Example: "ab--c" gives "ab" at offset 0 and
      // "c" at offset 4.
      if (start < index) {
        tokens.add(new UpperCaseToken(expression.substring(start, index), start));
      }

      ++index;
      start = index;
    } while (index < expression.length());

    reorderTokens();
  }

  public abstract void handleSeparator(char separator, int position);
  public abstract int getLength();

  public String toString() {
    StringBuffer result = new StringBuffer();

    for (Iterator i = tokens.iterator(); i.hasNext();) {
      UpperCaseToken token = (UpperCaseToken) i.next();

      if (result.length() > 0) {
        result.append(", ");
      }
      result.append('(').append(token).append(')');
    }

    return result.toString();
  }

  public final List getTokens() {
    return Collections.unmodifiableList(tokens);
  }

  public final void sortTokens(Comparator comparator) {
    Collections.sort(tokens, comparator);
  }

  private static boolean isSeparator(char ch) {
    if (ch == ' ' || ch == '-') {
      return true;
    }

    return false;
  }

  private static boolean isAndOperator(String token) {
    return "AND".equals(token);
  }

  // Moves the other tokens behind the letter/digit tokens; AND tokens are dropped.
  private void reorderTokens() {
    List nonNormalTokens = new ArrayList(tokens.size());
    List andTokens = new ArrayList(tokens.size());

    for (Iterator i = tokens.iterator(); i.hasNext();) {
      UpperCaseToken token = (UpperCaseToken) i.next();

      // A token whose startsWithLetterOrDigit is false, or whose upperText is AND, is taken out
      // through the iterator. For example, x, #y, z becomes x, z, #y when #y has that flag false.
      if (!token.startsWithLetterOrDigit || isAndOperator(token.upperText)) {
        if (isAndOperator(token.upperText)) {
          andTokens.add(token);
        } else {
          nonNormalTokens.add(token);
        }
        i.remove();
      }
    }

    tokens.addAll(nonNormalTokens);
  }
}
