package talvatra;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;

/**
 * Iterates the items and reports progress like ProgressIterator2; each step also shows the message
 * pattern with the item as {0}.
 */
public final class ProgressIterator implements ProgressListener2, Iterator {
  private final ProgressIterator2 delegate;
  private final String message;

  public ProgressIterator(Collection items, ProgressListener2 progress, String message) {
    this.delegate = new ProgressIterator2(items, progress);
    this.message = message;
  }

  public boolean hasNext() {
    return delegate.hasNext();
  }

  public Object next() {
    Object item = delegate.next();
    delegate.accept(MessageFormat.format(message, new Object[] {item}));
    return item;
  }

  public void remove() {
    delegate.remove();
  }

  public void accept(String text) {
    delegate.accept(text);
  }

  public void setProgress(double fraction) {
    delegate.setProgress(fraction);
  }
}
