/*
 * Hosts a SourcePanel built over a NodeSourceAdapter for the given annotatable, with errors going
 * to the ErrorReporter singleton and dialogs tied to this task. resetResult reloads the
 * relative-time day count from the Source's log settings. getRevisionFormatter runs authentication
 * and writes the day count back to those settings, so the value round-trips through the
 * configuration.
 */
package talvatra;

import javax.swing.JComponent;

public final class ContentPanel extends ErrorHandlingTask {
  private final Source context;
  private final SourcePanel controller;
  private final NodeSourceAdapter model;

  public ContentPanel(Source context, NodeProvider annotatable,
      RepositoryHolder provider, Tagged defaultRev) {
    super(ErrorReporter.getInstance());
    this.context = context;

    this.model = new NodeSourceAdapter(annotatable);
    this.controller = new SourcePanel(this.model, provider, defaultRev, new MessageDialogs(this));

    super.title = AnnotateTexts.getActionLabel();

    // Starts at 14 days; resetResult later replaces this with the configured value.
    this.controller.setRelativeTimeDays(14);

    initOnce();
  }

  public final JComponent buildContent() {
    return this.controller.addTo(MnemonicAssigner.createFull());
  }

  @Override
  public final void execute() throws OperationException {
    this.controller.authentication();
  }

  public final void resetResult() {
    super.resetResult();

    LogViewSettings logViewConfig = this.context.getConfiguration();
    this.controller.setRelativeTimeDays(logViewConfig.relativeTimeDays);
  }

  public final void setSelection(RepositoryLocation2 location) {
    // The adapter is the same object the controller was built with, so the controller reads this
    // location.
    this.model.revision = location;
  }

  public final AuthenticationProvider getRevisionFormatter() {
    try {
      AuthenticationProvider result = this.controller.authentication();

      // store entered values in configuration
      LogViewSettings logViewConfig = this.context.getConfiguration();
      logViewConfig.relativeTimeDays = this.controller.getRelativeTimeDays();

      return result;
    } catch (OperationException e) {
      // The checked failure becomes an unchecked AppRuntimeException, so this getter declares no
      // throws clause.
      throw new AppRuntimeException();
    }
  }
}
