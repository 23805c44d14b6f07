/*
 * Appends an extension taken from the first filter pattern to a name that has none, e.g. input
 * "readme" with first pattern "*.txt" gives "readme.txt".
 */
package talvatra;

import java.util.StringTokenizer;

/**
 * Completes a name without extension by appending the extension of the
 * first pattern, stripped of its wildcard characters.
 */
public final class ExtensionCompleter extends NamePatternFilter {

  public ExtensionCompleter(String pattern, String label) {
    super(pattern, label);
  }

  public final String completeWildcard(String input) {
    StringTokenizer tokenizer;

    // Any dot counts as an existing extension, so "a.b" is returned unchanged.
    if (input.indexOf('.') >= 0) {
      return input;
    }

    tokenizer = this.tokenize();
    if (!tokenizer.hasMoreTokens()) {
      return input;
    }

    String token;
    String suffix;

    token = tokenizer.nextToken();
    // Only the first token is used, and only in the "*.ext" form; "a*.txt" leaves the input as it
    // is.
    if (!token.startsWith("*.")) {
      return input;
    }

    suffix = stripWildcards(token);
    if (suffix.length() == 0) {
      return input;
    }

    return input + suffix;
  }

  private static String stripWildcards(String token) {
    StringBuffer buffer;
    int pos;

    buffer = new StringBuffer(token);
    pos = buffer.length();
    // Scans backwards, so deleting a character never shifts indices that are still to be visited.
    while (pos-- > 0) {
      char ch;

      ch = buffer.charAt(pos);
      if (ch == '*' || ch == '?') {
        buffer.deleteCharAt(pos);
      }
    }
    return buffer.toString();
  }
}
