package talvatra;

import java.io.File;

/**
 * A path field whose button lets the user pick the file through a FileResolver, starting at the
 * file already entered.
 */
public final class FileChooserField extends ButtonedTextField {
  private final FileResolver resolver;

  public FileChooserField(String name, FileResolver resolver) {
    super(name);
    this.resolver = resolver;
  }

  public void onButtonAction() {
    final File chosen = resolver.resolve(TextMatcher.forComponent(getButton()), getFile());
    if (chosen != null) {
      setFile(chosen);
    }
  }

  /**
   * The entered path, or null while the field is empty.
   */
  public File getFile() {
    final String path = getSelectedPath();
    return path == null ? null : new File(path);
  }

  public String getSelectedPath() {
    return getEnteredText();
  }

  public void setFile(File file) {
    setEnteredText(file == null ? null : file.getAbsolutePath());
  }

  public void setFile(String path) {
    setEnteredText(path);
  }
}
