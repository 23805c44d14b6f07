/*
 * Dialog that asks for login credentials for a repository location. init must run first: it sets
 * the target credentials, the title and the message, and fills the authentication panel; refresh
 * copies the panel's values back into the target before the base refresh runs.
 */
package talvatra;

import javax.swing.JComponent;

public final class ProjectNameDialog extends ButtonPanel2 {
  private final AuthenticationPanel controller = new AuthenticationPanel();

  /**
   * Prompt with an empty context until init replaces the text.
   */
  private final LabelTextArea messageLabel = new LabelTextArea(SshLoginStrings.detailsPrompt(""));
  private LoginCredentials target;

  public ProjectNameDialog() {
    initOnce();
  }

  public final JComponent buildContent() {
    final LayoutBuilder builder = new LayoutBuilder();
    builder.begin();
    builder.nextRow();
    builder.gap();
    builder.nextRow();
    builder.add(messageLabel, 0, 0);
    builder.add(controller.createPanel(new ColumnGroup()), 2, 0);

    return builder.panel;
  }

  public final void refresh() {
    try {
      controller.fillAuthentication(target);
    }
    catch (ValidationException e) {
      // On invalid input the error is reported and the base refresh is skipped.
      ErrorReporter.getInstance().report(e);
      return;
    }

    super.refresh();
  }

  public final void init(final RepositoryLocation2 origin, final LoginCredentials target, final String cause) {
    this.target = target;

    final String context = origin.toDecodedString();

    title = SshLoginStrings.connectionTitle();
    // With a cause the message reports the failed connection; without one it just prompts for
    // details.
    messageLabel.setText(cause != null ? SshLoginStrings.connectFailureMessage(context, cause) : SshLoginStrings.detailsPrompt(context));

    controller.applyAuthentication(target);
  }
}
