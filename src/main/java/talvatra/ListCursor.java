package talvatra;

import java.util.List;

/**
 * Walks a list of DiffHunks: current is null once the list is used up.
 */
public final class ListCursor {

  private final List list;
  private int index;

  public ListCursor(List list) {
    this.list = list;
  }

  public boolean hasMore() {
    return index < list.size();
  }

  public DiffHunk current() {
    return hasMore() ? (DiffHunk) list.get(index) : null;
  }

  public void advance() {
    index++;
  }
}
