/*
 * Fixed English texts for the conflict solver's menus, its next and previous conflict actions, and
 * its close warning. Each method returns a literal.
 */
package talvatra;

public final class ConflictSolverStrings2 {
  public static String fileMenuLabel() {
    return "File";
  }

  public static String editMenuLabel() {
    return "Edit";
  }

  public static String searchMenuLabel() {
    return "Search";
  }

  public static String gotoMenuLabel() {
    return "Goto";
  }

  public static String unresolvedConflictsTitle() {
    return "Unresolved Conflicts";
  }

  public static String closeWarningMessage() {
    // The two line breaks leave an empty line between the statement and the question.
    return "Not all conflicts have been resolved.\n\nDo you anyway want to close the Conflict Solver?";
  }

  public static String nextConflictLabel() {
    return "Next Conflict";
  }

  public static String nextConflictDescription() {
    return "Go to next conflict.";
  }

  public static String previousConflictLabel() {
    return "Previous Conflict";
  }

  public static String previousConflictDescription() {
    return "Go to previous conflict.";
  }

  public static String layoutMenuLabel() {
    return "Layout";
  }
}
