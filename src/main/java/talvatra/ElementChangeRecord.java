/*
 * Collects the elements added to and removed from a document's root element, keeping the order
 * they were recorded in, and reports them through Swing's DocumentEvent.ElementChange; getIndex
 * always answers 0.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.text.Element;

public final class ElementChangeRecord
    implements DocumentEvent.ElementChange {
  /**
   * Taken from the document's rootElement at construction and never replaced.
   */
  private final Element element;
  private final List removedElements = new ArrayList();
  private final List addedElements = new ArrayList();

  public ElementChangeRecord(TextDocument doc) {
    this.element = doc.rootElement;
  }

  public final void recordAdded(Element el) {
    addedElements.add(el);
  }

  public final void recordRemoved(Element el) {
    removedElements.add(el);
  }

  public final Element getElement() {
    return element;
  }

  public final int getIndex() {
    return 0;
  }

  public final Element[] getChildrenRemoved() {
    // The array is sized to the list, so toArray fills and returns this new array, and each call
    // hands out a fresh copy.
    Element[] res = new Element[removedElements.size()];
    return (Element[])removedElements.toArray(res);
  }

  public final Element[] getChildrenAdded() {
    Element[] res = new Element[addedElements.size()];
    return (Element[])addedElements.toArray(res);
  }
}
