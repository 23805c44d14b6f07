/*
 * Formatted field holding a repository directory path. The inner format converts a RepoPath to
 * text through PathUtils and parses text back: blank gives null, a valid path gives a RepoPath,
 * and anything else throws ParseException. getPath enforces that a value exists, while commitText
 * returns null instead of throwing.
 */
package talvatra;

import java.text.ParseException;

import javax.swing.text.Document;

public final class DirectoryField extends FormattedValueField {
  public DirectoryField(String colName) {
    super(new TextInputField(colName), new DirectoryFormat() {
      public final String toText(Object value) {
        return PathUtils.toPathString((RepoPath)value);
      }

      public final Object fromText(String text) throws ParseException {
        // Empty or whitespace-only input counts as no value rather than a parse error; getPath
        // rejects the resulting null later.
        if(text == null || text.trim().length() == 0) {
          return null;
        }
        if(RepositoryPath.isValidPath(text)) return RepoPath.fromPath(text);
        throw new ParseException(new StringBuffer().append("Invalid path '").append(text).append("'").toString(), 0);
      }

      public final Document getDocument() {
        return null;
      }

      public final int getColumns() {
        return 0;
      }

      public final TextAlignment getDisplayMode() { return TextAlignment.LEFT; }

    });
  }

  private RepoPath currentPath() throws OperationException {
    return (RepoPath)getValue();
  }

  public final RepoPath getPath(boolean allowEmpty) throws OperationException {
    RepoPath path = currentPath();
    // && binds tighter than ||, so null always throws, and the root throws only when allowEmpty is
    // false; getPath(true) returns the root path.
    if(path == null || !allowEmpty && path.isRoot2()) throw new OperationException(this.source, "Please enter a valid directory");
    return path;
  }

  /**
   * Same lookup as getPath but without validation; any OperationException from getValue becomes
   * null.
   */
  public final RepoPath commitText() {
     RepoPath result;
    try {
      result = currentPath();
    }
    catch(OperationException oe) {
      result = null;
    }

    return result;
  }

  public final void setPath(RepoPath path) {
    setValue(path);
  }

}
