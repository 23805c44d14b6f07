package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * The elements that {@link ElementWriter} has open, innermost last.
 */
public final class ElementStack {
  private final List elements = new ArrayList();

  public final void push(KeyTypeEntry element) {
    elements.add(element);
  }

  public final KeyTypeEntry pop() {
    return (KeyTypeEntry) elements.remove(elements.size() - 1);
  }

  /**
   * The innermost open element, or null when none is open.
   */
  public final KeyTypeEntry peek() {
    return elements.isEmpty() ? null : (KeyTypeEntry) elements.get(elements.size() - 1);
  }
}
