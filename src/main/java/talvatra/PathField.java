package talvatra;

/**
 * A field for a path inside the repository that the profile selector beside it chooses, such as
 * "/trunk/src". The revision panel linked to it is enabled together with it.
 */
public final class PathField extends TextInputField {
  /**
   * The revision panel that reads the same location; set by RevisionResolver.
   */
  public NumericOptionPanel numericPanel;

  /**
   * The context runs the commands of the dialog and the selector holds the repository of the path;
   * the field itself only holds the path.
   */
  public PathField(String label, CommandContext context, RepositoryProfileSelector profiles) {
    super(label);
  }

  /**
   * The entered path below the repository root, or null while none or no valid one is entered.
   */
  public RepoPath getPath() {
    final String text = getTrimmedTextOrNull();
    return text == null || !RepositoryPath.isValidPath(text) ? null : RepoPath.fromPath(text);
  }

  public RepoPath getValue() {
    return getPath();
  }

  public RepoPath toNode() {
    return getPath();
  }

  public void setColumns(int columns) {
    setColumnCount(columns);
  }

  /**
   * Null empties the field.
   */
  public void setPath(RepositoryPath path) {
    setText2(path == null ? null : path.toString());
  }

  /**
   * The path can be typed only while pathEditable holds; the linked revision panel follows
   * revisionEditable.
   */
  public void setEditable(boolean pathEditable, boolean revisionEditable) {
    setEditable2(pathEditable);
    if (numericPanel != null) {
      numericPanel.setEnabledState(revisionEditable);
    }
  }

  public void validate() throws ValidationException {
    final String text = getTrimmedTextOrNull();
    if (text == null) {
      throw new ValidationException(this, "Please enter a path.");
    }
    if (!RepositoryPath.isValidPath(text)) {
      throw new ValidationException(this, "Please enter a valid path.");
    }
  }
}
