/*
 * Dialog that installs a new license file. buildContent must run before execute or onSuccess,
 * because it creates the chooser they both read. execute only checks the chosen file; onSuccess
 * then copies it over License.licenseFile and asks for a restart.
 */
package talvatra;

import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;

public final class LicenseRegisterPanel extends ErrorHandlingTask
{
  private static final MessageLog log = LogProvider.getLogger("talvatra.license.register");
  private FileChooserField fileChooser;

  public LicenseRegisterPanel()
  {
    super(ErrorReporter.getInstance());
    title = RegisterStrings.getRegisterDialogTitle();
  }

  public JComponent buildContent()
  {
    fileChooser = new FileChooserField(RegisterStrings.getLicenseFileLabel(), FileChooser.create(null, null));
    fileChooser.setColumnCount(30);

    final LayoutBuilder q = new LayoutBuilder ();
    q.start();
    q.spacer();
    q.columnGap();
    q.separator();
    q.nextRow();
    q.separator();
    q.add(new LabelTextArea(RegisterStrings.getRegisterHint()), 0, 0, 1, 3);
    q.add(fileChooser, 2, 0);

    return q.panel;
  }

  public void execute() throws ValidationException
  {
    File input = fileChooser.getFile();
    // Rejects an empty choice and anything that is not a regular file, such as a directory.
    if (input == null || !input.isFile())
    {
      throw new ValidationException(fileChooser, RegisterStrings.getChooseValidLicenseMessage());
    }
    // Choosing the currently installed license file itself is rejected.
    if (input.equals(License.licenseFile))
    {
      throw new ValidationException(fileChooser, RegisterStrings.getSameLicenseMessage());
    }

    try
    {
      // A null result from License.read applies nothing; the file still counts as valid.
      final SearchRange info = License.read(input);
      if (info != null)
      {
        info.apply(getMessageSink());
      }
    }
    catch (SettingsException e)
    {
      // A SettingsException is reported as a corrupt license; any other exception, caught below,
      // as an invalid file. Both are logged with their cause and shown at the chooser field.
      log.warn(RegisterStrings.getCorruptLicenseMessage(), e);
      throw new ValidationException(fileChooser, RegisterStrings.getCorruptLicenseMessage());
    }
    catch (Exception e)
    {
      log.warn(RegisterStrings.getInvalidLicenseFileMessage(), e);
      throw new ValidationException(fileChooser, RegisterStrings.getInvalidLicenseFileMessage());
    }
  }

  public void onSuccess()
  {
    // copy the chosen license file to the license file location
    try
    {
      // The restart message and super.onSuccess run only if the copy succeeds; an IOException
      // shows its message in the error text and skips both.
      FileUtil.downloadFile(fileChooser.getFile().toURL(), License.licenseFile);
      getMessageSink().reportMessage(RegisterStrings.getRestartMessage(), RegisterStrings.getRegisterDialogTitle());
      super.onSuccess();
    }
    catch (IOException e)
    {
      getMessageSink().removeEntry(MessageFormatter.format(RegisterStrings.getLicenseCopyErrorMessage(), e.getMessage()), RegisterStrings.getRegisterDialogTitle());
    }
  }

  // private helpers

  private StatusSink getMessageSink()
  {
    // Looked up from the dialog's window on each call.
    return TextMatcher.forWindow(getWindow());
  }
}
