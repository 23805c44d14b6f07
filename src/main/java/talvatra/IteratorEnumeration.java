/*
 * Lets code that expects an Enumeration walk an Iterator; each call goes straight to the wrapped
 * iterator, so both advance together.
 */
package talvatra;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * An Enumeration over an Iterator.
 */
public final class IteratorEnumeration implements Enumeration {
  private final Iterator iterator;

  public IteratorEnumeration(Iterator iterator) {
    this.iterator = iterator;
  }

  public final boolean hasMoreElements() {
    return iterator.hasNext();
  }

  public final Object nextElement() {
    return iterator.next();
  }
}
