/*
 * Wizard page for choosing between the foundation and professional versions; the license file
 * field is enabled only for professional. prepare reads and applies the chosen license and turns
 * any failure into a validation error on that field. removeListener copies the file to
 * License.licenseFile and then closes the wizard window. When foundation is chosen, both steps
 * leave the license alone.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Page for choosing the program version and, if needed, a license file.
 */
public final class LicenseFileDialog extends AbstractPage implements ChoiceListener {
  private final RadioOption foundationOption;
  private final RadioOption professionalOption;
  private final FileChooserField licenseFileField;

  private final JComponent panel;

  public LicenseFileDialog() {
    super(SetupTexts.getProgramVersionTitle());

    // The shared group makes the two options mutually exclusive.
    final ButtonGroup group = new ButtonGroup();
    foundationOption = new RadioOption(SetupTexts.getFoundationVersion(), group);
    professionalOption = new RadioOption(SetupTexts.getProfessionalVersion(), group);
		licenseFileField = new FileChooserField(SetupTexts.getLicenseFileLabel(), FileChooser.create(null, null));
		licenseFileField.setColumnCount(30);

    foundationOption.addListener(this);
    professionalOption.addListener(this);

    foundationOption.select();
    // Called directly so the license field starts disabled, matching the preselected foundation
    // option.
    onChange(foundationOption);

    // Built last, because createPanel lays out the fields created above.
    panel = createPanel();
  }

  public final JComponent getPanel() {
    return panel;
  }

  public final void onChange(final FormField field) {
    // Reacts only to the two options; changes to any other field leave the license field as it is.
    if (field == foundationOption || field == professionalOption) {
      final boolean isLicensed = professionalOption.isSelected2();
      licenseFileField.setEnabledState(isLicensed);
    }
  }

  public final void prepare() throws ValidationException {
    // Foundation needs no license and passes with no checks.
    if (professionalOption.isSelected2()) {
      try {
        final File licenseFile = licenseFileField.getFile();
        final SearchRange license = License.read(licenseFile);
        // A null license passes without anything being applied.
        if (license != null) {
        	license.apply(createErrorHandler());
        }
      } catch (SettingsException x) {
        throw new ValidationException(licenseFileField, SetupTexts.getInvalidLicenseText());
      } catch (Exception x) {
        throw new ValidationException(licenseFileField, SetupTexts.getChooseLicenseText());
      }
    }
  }

  public final void removeListener(final DialogContext wizard) {
    // The wizard must be a MainWindow; any other type fails here with ClassCastException.
    final MainWindow window = (MainWindow) wizard;
    
    if (professionalOption.isSelected2()) {
      try {
        final File licenseFile = licenseFileField.getFile();
        // Copying is skipped when the chosen file is already the target, compared by absolute
        // path.
        if (!licenseFile.getAbsolutePath().equals(License.licenseFile.getAbsolutePath())) {
          FileUtil.downloadFile(licenseFile.toURL(), License.licenseFile);
        }
      } catch (IOException x) {
      	final String message = x.getMessage();
      	createErrorHandler().removeEntry(SetupTexts.getCopyErrorMessage(message), title);
        // On a copy error the message is shown and the window stays open.
        return;
      }
    }
    
    window.close();
  }

  private StatusSink createErrorHandler() {
  	// Errors are reported relative to the page panel.
  	return TextMatcher.forComponent(panel);
  }

  private JComponent createPanel() {
    final ButtonGroupLayout buttons = ButtonGroupLayout.createCompact();
    buttons.addEditor(foundationOption);
    buttons.addEditor(professionalOption);
		buttons.addEditor(licenseFileField);
    buttons.assignAll();

    final GridBuilder builder = new GridBuilder();
    builder.setTopMargin(10);

    builder.startRow();
    builder.addColumn();
    builder.addColumnSpacing();

    builder.nextCell();
    builder.addRow(10);

    builder.nextCell();

    builder.nextRow();
    builder.nextCell();

    builder.nextRow();
    builder.nextCell();

    // The text is at row 0 and the options at rows 2 and 4, each spanning four columns. The file
    // field is at row 6, indented to column 1 under the options.
    builder.add(new LabelTextArea(SetupTexts.getProgramVersionText()), 0, 0, 1, 4);
    builder.add(foundationOption.getInputComponent(), 2, 0, 1, 4);
    builder.add(professionalOption.getInputComponent(), 4, 0, 1, 4);
    builder.add(licenseFileField, 6, 1);

    return builder.panel;
  }
}
