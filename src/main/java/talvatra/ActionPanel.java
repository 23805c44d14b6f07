/*
 * Panel that edits the external-tool settings kept by an SSL certificate handler, under a title
 * label. setup stores the handler, builds the label text from the decoded repository location, and
 * loads the handler's settings into the form. refresh writes the form back to that same handler
 * before the superclass refresh runs.
 */
package talvatra;

import javax.swing.JComponent;

public final class ActionPanel extends ButtonPanel2 {

  private final ExternalToolSettings toolbarModel = new ExternalToolSettings();

  private final LabelTextArea titleLabel = new LabelTextArea(Messages.get(""));

  private SslCertificateSettings handler;

  public ActionPanel() {
    initOnce();
  }

  /**
   * Mnemonics are registered and assigned before the layout is built, so the controls from the
   * settings model already carry them when placed.
   */
  public final JComponent buildContent() {
    MnemonicAssigner manager = MnemonicAssigner.createCompact();
    this.toolbarModel.registerMnemonics(manager);
    manager.assignAll();

    LayoutBuilder builder = new LayoutBuilder();
    builder.begin();
    builder.addSpacing();
    builder.endRow();
    builder.addSpacing();
    builder.add(this.titleLabel, 0, 0);
    builder.add(this.toolbarModel.buildPanel(new ColumnGroup()), 2, 0);
    return builder.panel;
  }

  /**
   * A failed save is reported and ends the refresh at once, so the superclass refresh runs only
   * after the settings were stored.
   */
  public final void refresh() {
    try {
      this.toolbarModel.saveTo(this.handler);
    } catch (OperationException e) {
      ErrorReporter.getInstance().report(e);
      return;
    }
    super.refresh();
  }

  public final void setup(RepositoryLocation2 location, SslCertificateSettings handler, String title) {
    this.handler = handler;

    String urlText = location.toDecodedString();
    this.title = Messages.get();

    // With a title the label text gets both the location and the title; with null, only the
    // location.
    if (title != null) {
      this.titleLabel.setText(Messages.get(urlText, title));
    } else {
      this.titleLabel.setText(Messages.get(urlText));
    }
    this.toolbarModel.loadFrom(handler);
  }
}
