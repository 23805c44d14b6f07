/*
 * Turns a user's name pattern into a case-insensitive filter. Text without '*' or '?' becomes a
 * prefix match. A wildcard pattern gets a trailing '*' appended unless it already ends in a
 * wildcard or the raw input ended with a space.
 */
package talvatra;

public final class NameFilters {

  public static StringFilter parseFilter(String pattern) {
    Assertions2.notNull(pattern);
    // This is checked on the raw input, before the trailing text is trimmed.
    boolean trimmed = pattern.endsWith(" ");
    String p;
    p = StringUtils.trimTrailing(pattern.toLowerCase());
    if (!StringUtils.containsChar(p, '*') && !StringUtils.containsChar(p, '?')) {
      return new PrefixMatcher(p);
    }
    if (trimmed) {
      return new GlobPattern(p);
    }
    if (!p.endsWith("*") && !p.endsWith("?")) {
      // For example, "f?o" becomes the glob "f?o*", while "f?o " stays "f?o".
      return new GlobPattern(new StringBuffer().append(p).append("*").toString());
    }
    else {
      return new GlobPattern(p);
    }
  }
}
