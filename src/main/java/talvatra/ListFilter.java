package talvatra;

/**
 * A list view that shows either all its entries or only the changed ones.
 */
public interface ListFilter {
  boolean isShowingAll();

  void setShowAll(boolean showAll);
}
