/*
 * Wizard page holding a single file chooser that must name an existing local directory. The panel
 * is built once in the constructor. prepare rejects a missing, nonexistent or non-directory choice
 * with a ValidationException tied to the chooser, and addListener hands the chosen directory to
 * the dialog and lets it proceed.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

/**
 * The page to choose a local directory.
 */
public final class LicenseFilePage extends AbstractPage {
  private final FileChooserSetting licenseFile;
  private final JComponent formPanel;



  /**
   * Creates the directory page.
	 */
  public LicenseFilePage()
  {
    super(CreateModuleTexts.getImportDirectoryLabel());
    this.licenseFile = FileChooserSetting.create(CreateModuleTexts.getLocalDirectoryLabel());
    this.formPanel = buildPanel();
  }



  public final JComponent getPanel()
  {
    return this.formPanel;
  }



  public final void prepare() throws ValidationException
  {
    final File file;
    // Returns silently only when all three checks pass; a null file short-circuits before exists
    // is called.
    if ((file = this.licenseFile.getFile()) != null && file.exists() && file.isDirectory()) {
      return;
    }
    throw new ValidationException(this.licenseFile, CreateModuleTexts.getInvalidDirectoryMessage());
  }



  /**
   * Expects the context to be a Dialog, so any other DialogContext makes the cast throw
   * ClassCastException.
   */
  public final void addListener(final DialogContext context)
  {
    ((Dialog) context).setSelectedFile(getSelectedFile());
    context.proceed();
  }



  private File getSelectedFile()
  {
    return this.licenseFile.getFile();
  }



  private JComponent buildPanel()
  {
    final LayoutBuilder builder;
    (builder = new LayoutBuilder()).begin();
    builder.addSpacer();
    builder.addGap();
    builder.nextRow();
    builder.setVerticalGap(10);
    builder.nextRow();
		builder.add(new LabelTextArea(CreateModuleTexts.getDirectoryHint()), 0, 0, 1, 3);
    builder.add(this.licenseFile, 2, 0);
    return builder.panel;
  }
}
