package talvatra;

/**
 * The owner of a repository tree: it runs the tree's background work, and refresh2 tells it that
 * a piece of work has finished.
 */
public interface NodeSelectionListener {
  void onSelect(RevisionProcessor processor);

  void refresh2();
}
