/*
 * A PropertySetter whose computeValue ignores the path and returns the prefix given at
 * construction for every path.
 */
package talvatra;

import java.util.Collection;

public final class ExclusionFilter extends PropertySetter {
  private final String prefix;

  public ExclusionFilter(
        final Collection collection,
        final String name,
        final String prefix,
        final boolean diff) {
    super(collection, name, diff);
    this.prefix = prefix;
  }

  public String computeValue(final String path) {
    return prefix;
  }
}
