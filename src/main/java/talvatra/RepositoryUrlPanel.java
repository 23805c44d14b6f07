/*
 * Dialog task that asks for a repository URL and, on confirmation, parses it into repositoryUrl.
 * execute either fills repositoryUrl or throws a ValidationException tied to the URL field.
 */
package talvatra;

import javax.swing.JComponent;

import org.tmatesoft.svn.core.SVNException;

/**
 * Asks for a full repository URL; repositoryUrl holds it once the dialog is confirmed.
 */
public final class RepositoryUrlPanel extends ErrorHandlingTask {
  private final TextInputField urlField = new TextInputField(RepositoryProfileStrings.getRepositoryUrlLabel());
  public RepositoryLocation2 repositoryUrl;

  public RepositoryUrlPanel() {
    super(new ErrorReporter());
    title = RepositoryProfileStrings.getEnterUrlTitle();
    // Forty columns sets the width the field asks for.
    urlField.setColumnCount(40);
  }

  /**
   * The URL must be given and must parse.
   */
  public final void execute() throws OperationException {
    String url = urlField.getTrimmedTextOrNull();
    if (url == null) {
      // Empty input and input that fails to parse both show the same hint.
      throw new ValidationException(urlField, RepositoryProfileStrings.getRepositoryUrlHint());
    }
    try {
      repositoryUrl = RepositoryLocation2.fromDecodedUrl(url);
    } catch (SVNException e) {
      throw new ValidationException(urlField, RepositoryProfileStrings.getRepositoryUrlHint());
    }
  }

  public final JComponent buildContent() {
    LayoutBuilder builder = new LayoutBuilder();
    // The spacing columns and rows take their own indices in the grid, which is why the URL field
    // is placed at index 2.
    builder.addColumn();
    builder.addColumnSpacing();
    builder.addColumn();
    builder.addRow();
    builder.addRowSpacing();
    builder.addRow();
    builder.add(new LabelTextArea(RepositoryProfileStrings.getRepositoryUrlPrompt()), 0, 0, 1, 3);
    builder.add(urlField, 2, 0);
    return builder.panel;
  }
}
