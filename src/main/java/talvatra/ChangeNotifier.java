/*
 * Sorts repository action results into child groups of a LogNode. renderValue files each path
 * under the files group, or under the conflicts group when its status is CONFLICT and conflicts
 * are kept apart, and labels it with the word from actionVerb. renderText files free text under
 * the warnings group. The name and provider given at creation are only handed back, by getTitle
 * and getModel.
 */
package talvatra;

public final class ChangeNotifier implements ItemRenderer2 {
  public static final PathKey files = new PathKey("Files", 2, false, true);
  /**
   * Private, so only renderValue below reaches this group, and only when separateConflicts is set.
   */
  private static final PathKey conflicts = new PathKey("Conflicts", 1, true, false);
  public static final PathKey warnings = new PathKey("Warnings", 0, true, false);

  private final PopupMenuProvider3 sink;
  private final boolean separateConflicts;
  private final String name;

  public static ChangeNotifier createDefault(String name) {
    // The default keeps conflicts in the files group and uses a new PopupMenuFactory as provider.
    return new ChangeNotifier(name, new PopupMenuFactory(), false);
  }

  public static ChangeNotifier create(String name, PopupMenuProvider3 provider, boolean separateConflicts) {
    return new ChangeNotifier(name, provider, separateConflicts);
  }

  /**
   * Tells the listeners of the list that it changed.
   */
  public static void notifyChanged(ObservableList list) {
    list.fireChange();
  }

  /**
   * Several types share a word: ADD, COMMIT_ADDED and UPDATE_ADD all give "Added", and MODIFIED,
   * COMMIT_MODIFIED and UPDATE_MODIFIED all give "Modified". Any type not listed, null included,
   * throws AppRuntimeException, so renderValue fails for it too.
   */
  public static String actionVerb(ActionType type) {
    if (type == ActionType.ADD) {
      return "Added";
    } else if (type == ActionType.ANNOTATE) {
      return "Annotate";
    } else if (type == ActionType.COMMIT_ADDED) {
      return "Added";
    } else if (type == ActionType.COMMIT_DELETED) {
      return "Removed";
    } else if (type == ActionType.COMMIT_MODIFIED) {
      return "Modified";
    } else if (type == ActionType.COMMIT_REPLACED) {
      return "Replaced";
    } else if (type == ActionType.LOCKED) {
      return "Locked";
    } else if (type == ActionType.MODIFIED) {
      return "Modified";
    } else if (type == ActionType.REMOVED) {
      return "Removed";
    } else if (type == ActionType.RESOLVED) {
      return "Resolved";
    } else if (type == ActionType.REVERT) {
      return "Reverted";
    } else if (type == ActionType.UNLOCKED) {
      return "Unlocked";
    } else if (type == ActionType.UPDATE_ADD) {
      return "Added";
    } else if (type == ActionType.UPDATE_DELETE) {
      return "Deleted";
    } else if (type == ActionType.UPDATE_MODIFIED) {
      return "Modified";
    } else {
      throw new AppRuntimeException();
    }
  }

  private ChangeNotifier(String name, PopupMenuProvider3 sink, boolean separateConflicts) {
    this.name = name;
    this.sink = sink;
    this.separateConflicts = separateConflicts;
  }

  public String getTitle() {
    return name;
  }

  public void renderValue(LogNode node, ActionType type, RepositoryPath path, MergeStatus status) {
    // Both conditions must hold; with separateConflicts false a CONFLICT entry lands in the files
    // group like any other.
    if (status == MergeStatus.CONFLICT && separateConflicts) {
      node.getOrCreateChild(conflicts).addEntry(type, status, path, actionVerb(type));
    } else {
      node.getOrCreateChild(files).addEntry(type, status, path, actionVerb(type));
    }
  }

  public void renderText(LogNode node, ActionType type, RepositoryPath path, String text) {
    // The text is stored as given instead of an action word, always with NORMAL status.
    node.getOrCreateChild(warnings).addEntry(type, MergeStatus.NORMAL, path, text);
  }

  public PopupMenuProvider3 getModel() {
    return sink;
  }
}
