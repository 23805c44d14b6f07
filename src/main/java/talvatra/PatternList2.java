package talvatra;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A list of glob patterns ('*' and '?'), given as one text with a separator character. A value is
 * accepted when any pattern matches it. Blanks around a pattern are dropped.
 */
public final class PatternList2 implements StringFilter {
  /**
   * The pattern texts, in the given order.
   */
  public final List patterns = new ArrayList();
  private final List matchers = new ArrayList();

  public PatternList2(String text, char separator) {
    final StringTokenizer tokenizer = new StringTokenizer(text, String.valueOf(separator));
    while (tokenizer.hasMoreTokens()) {
      final String pattern = tokenizer.nextToken().trim();
      if (pattern.length() > 0) {
        patterns.add(pattern);
        matchers.add(new GlobPattern(pattern));
      }
    }
  }

  public final boolean accepts(String value) {
    for (int i = 0; i < matchers.size(); i++) {
      if (((GlobPattern) matchers.get(i)).accepts(value)) {
        return true;
      }
    }
    return false;
  }

  /**
   * The patterns joined by the separator, e.g. "*.txt,*.java".
   */
  public final String join(char separator) {
    final StringBuffer result = new StringBuffer();
    for (int i = 0; i < patterns.size(); i++) {
      if (i > 0) {
        result.append(separator);
      }
      result.append(patterns.get(i));
    }
    return result.toString();
  }
}
