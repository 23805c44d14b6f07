/*
 * Wraps a comparator and negates its result to invert the order. Instances are obtained through
 * reversed.
 */
package talvatra;

import java.util.Comparator;

public final class ReverseComparator implements Comparator {
  private final Comparator delegate;

  public static Comparator reversed(Comparator delegate) {
    return new ReverseComparator(delegate);
  }

  private ReverseComparator(Comparator delegate) {
    Assertions2.notNull(delegate);
    this.delegate = delegate;
  }

  public final int compare(Object o1, Object o2) {
    return -this.delegate.compare(o1, o2);
  }
}
