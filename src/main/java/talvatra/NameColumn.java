/*
 * Shows a FileDetails name with a directory or file icon and sorts names through
 * FileUtil.compareFileNames, applying the descending flag.
 */
package talvatra;

import javax.swing.Icon;

/**
 * Table column for the file name
 *  
 */
public final class NameColumn extends LabelColumn {

  public NameColumn() {
    super( UiStrings.getNameColumnText() );
  }

  private static Icon iconFor(FileDetails fd) {
    // A null row gets no icon.
    if ( fd == null ) {
      return null;
    }
    // Directories get the alternate files icon, and everything else gets the plain one.
    return fd.isDirectory ? IconRegistry.getFilesIconAlt() : IconRegistry.getFilesIcon();
  }

  private static String nameOf(FileDetails fd) {
    return fd.name;
  }

  private int compareDetails(FileDetails fd1, FileDetails fd2, boolean reverseOrder) {
    int compareResult = FileUtil
        .compareFileNames(nameOf(fd1), nameOf(fd2));
    // The reverse flag is applied after the name comparison.
    return Comparisons.compareWithOrder( compareResult, reverseOrder );
  }

  public String textOf(Object obj) {
    FileDetails fd = (FileDetails) obj;
    return nameOf(fd);
  }

  public Icon iconOf(Object obj) {
    FileDetails fd = (FileDetails) obj;
    return iconFor(fd);
  }

  public int compare(Object obj, Object obj2, boolean desc) {
    FileDetails fd = (FileDetails) obj;
    FileDetails fd2 = (FileDetails) obj2;
    return compareDetails( fd, fd2, desc );
  }
}
