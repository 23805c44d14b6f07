/*
 * Fixed English UI strings for a compare-and-merge view: difference navigation, a find dialog,
 * edit commands, and taking the left or right block. Each getter returns a constant literal with
 * no lookup or formatting, so callers get the same text on every call.
 */
package talvatra;

public final class DiffResources {
  /**
   * Navigation strings come in label and tooltip pairs; labels are in title case and tooltips are
   * sentences ending in a period.
   */
  public static String getNextDifferenceLabel() {
    return "Next Difference";
  }

  public static String getNextDifferenceTooltip() {
    return "Go to next difference.";
  }

  public static String getPreviousDifferenceLabel() {
    return "Previous Difference";
  }

  public static String getPreviousDifferenceTooltip() {
    return "Go to previous difference.";
  }

  /**
   * Strings for finding text: the title, the search text label, case and direction options, scope
   * choices and result messages.
   */
  public static String getTextToFindLabel() {
    return "Text to Find";
  }

  public static String getCaseSensitiveLabel() {
    return "Case sensitive";
  }

  public static String getForwardLabel() {
    return "Forward";
  }

  public static String getBackwardLabel() {
    return "Backward";
  }

  public static String getDirectionLabel() {
    return "Direction";
  }

  public static String getFindTextTitle() {
    return "Find Text";
  }

  public static String getFindLabel() {
    return "Find";
  }

  public static String getFindNextLabel() {
    return "Find Next";
  }

  public static String getFindPreviousLabel() {
    return "Find Previous";
  }

  public static String getFromCursorLabel() {
    return "From cursor";
  }

  public static String getEntireScopeLabel() {
    return "Entire scope";
  }

  public static String getOriginMessage() {
    return "Origin";
  }

  public static String getNoMoreOccurrencesMessage() {
    return "No more occurrences";
  }

  /**
   * Edit command labels for undo, redo and the clipboard.
   */
  public static String getUndoLabel() {
    return "Undo";
  }

  public static String getRedoLabel() {
    return "Redo";
  }

  public static String getCopyLabel() {
    return "Copy";
  }

  public static String getCutLabel() {
    return "Cut";
  }

  public static String getPasteLabel() {
    return "Paste";
  }

  /**
   * Block-taking commands, again as label and tooltip pairs.
   */
  public static String getTakeLeftBlockLabel() {
    return "Take Left Block";
  }

  public static String getTakeLeftBlockTooltip() {
    return "Take left block.";
  }

  public static String getTakeRightBlockLabel() {
    return "Take Right Block";
  }

  public static String getTakeRightBlockTooltip() {
    return "Take right block.";
  }

  public static String getFindPromptMessage() {
    return "Please enter the text to find.";
  }
}
