/*
 * String filter that matches with case-sensitive startsWith. A null prefix is rejected, and an
 * empty prefix accepts every string.
 */
package talvatra;

public final class PrefixMatcher implements StringFilter {
  private final String prefix;

  public PrefixMatcher(String prefix) {
    Assertions2.notNull(prefix);

    this.prefix = prefix;
  }

  public final boolean accepts(String str) {
    return str.startsWith(this.prefix);
  }
}
