package talvatra;

/**
 * The clear button beside a filter field: it empties the filter text, so all rows show again.
 */
public final class ListStateUpdater extends BaseAction {
  private final FilterableList list;

  public ListStateUpdater(FilterableList list) {
    Assertions2.notNull(list);
    this.list = list;
    setIcon(Icons.getSmallClearIcon());
    setDescription("Clear the filter");
  }

  public final void perform2() {
    this.list.resetFilter();
  }

  public final void setEnabledState(boolean enabled) {
    setEnabled(enabled);
  }
}
