/*
 * Binds a FileChooserField, shown 30 wide and left-aligned, and reads the chosen file from it.
 * requireFile turns a missing file into an OperationException that names the field.
 */
package talvatra;

import java.io.File;

public final class FileResource extends NodeBinder {
  public FileResource(FileChooserField repositoryPathField) {
    super(repositoryPathField, 30, TextAlignment.LEFT);
  }

  public final File getFile()
  {
    return getRepositoryContext().getFile();
  }

  public final File requireFile() throws OperationException {
    File file = getFile();

    if (file == null) {
      throw new OperationException(this.source, UiStrings.getFileEmptyMessage(this.source.name));
    }

    return file;
  }

  private FileChooserField getRepositoryContext() { return (FileChooserField)this.source; }
}
