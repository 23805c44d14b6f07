/*
 * Collects EditorMarker objects into a public list that starts with room for 2000 entries.
 * createFiltered returns a FilteredEntryList, which adds only entries its NodeFilter accepts, or a
 * plain EntryList when the filter is null. The tag-taking constructors ignore their tag and only
 * forward to the private constructors.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

public class EntryList {
  public final List entries;

  public static EntryList createFiltered(NodeFilter filter) {
    if (filter != null) {
      return new FilteredEntryList(filter, null);
    } else {
      return new EntryList();
    }
  }

  private EntryList() {
    entries = new ArrayList(2000);
  }

  public void add(EditorMarker listener) {
    entries.add(listener);
  }

  public EntryList(ListTag tag) {
    this();
  }

  public static final class ListTag {
  }

  public static final class FilteredEntryList extends EntryList {
    private final NodeFilter filter;

    private FilteredEntryList(NodeFilter filter) {
      super(null);
      Assertions2.notNull(filter);
      this.filter = filter;
    }

    public final void add(EditorMarker listener) {
      if (filter.accept(listener)) {
        super.add(listener);
      }
    }

    public FilteredEntryList(NodeFilter filter, ListTag tag) {
      this(filter);
    }
  }

}
