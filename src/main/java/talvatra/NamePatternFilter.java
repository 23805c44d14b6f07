/*
 * File-name filter built from a pattern string that is split at the platform path separator into
 * glob patterns. A file matches when any glob accepts its normalized name. Equality and the hash
 * code use only the normalized pattern, so two filters with different labels but the same pattern
 * are equal.
 */
package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class NamePatternFilter implements ContextualAction {

  private final String label;
  public final String pattern;

  private final List matchers = new LinkedList();

  public NamePatternFilter(final String label, final String pattern) {
    // The pattern is normalized here, and matches normalizes file names the same way, so both
    // sides are compared in one form.
    final String normalizedPattern = FileUtil.normalizeFileName(pattern);

    this.label = label;
    this.pattern = normalizedPattern;

    final StringTokenizer tk = tokenize();
    // For example, on a system whose separator is ':', '*.java:*.txt' yields two globs.
    // StringTokenizer skips empty tokens, so '::' adds nothing.
    while (tk.hasMoreTokens()) {
      final String token = tk.nextToken();
      matchers.add(new GlobPattern(token));
    }
  }

  public final String getName() {
    return label;
  }

  public final String getPattern() {
    return pattern;
  }

  public final boolean matches(File file) {
    final String normalizedName = FileUtil.normalizeFileName(file.getName());
    final Iterator it = matcherIterator();
    while (it.hasNext()) {
      final GlobPattern pattern = (GlobPattern) it.next();
      if (pattern.accepts(normalizedName)) {
        return true;
      }
    }

    // When no glob accepts the name, including the case of an empty pattern with no globs, the
    // file does not match.
    return false;
  }

  public final String toString() {
    return label;
  }

  public final boolean equals(final Object o) {
    if (!(o instanceof NamePatternFilter)) return false;
    NamePatternFilter filter = (NamePatternFilter) o;
    return filter.pattern.equals(pattern);
  }

  public final int hashCode() {
    return (pattern != null) ? pattern.hashCode() : 0;
  }

  private Iterator matcherIterator() {
    return matchers.iterator();
  }

  public final StringTokenizer tokenize() {
    // A new tokenizer is returned on each call, so callers can iterate the pattern parts
    // independently of the stored globs.
    return new StringTokenizer(pattern, File.pathSeparator);
  }

}
