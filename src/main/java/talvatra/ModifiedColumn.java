/*
 * Sorts FileDetails by the millisecond value of lastModified and shows their preformatted
 * modification text.
 */
package talvatra;

/**
 * Table column for the last modification
 *  
 */
public final class ModifiedColumn extends IconlessItem {

  public ModifiedColumn() {
    super( UiStrings.getModifiedColumnText() );
  }

  private static String modifiedText(FileDetails fd) {
    return fd.formattedModified;
  }

  private static int compareModified(FileDetails fd1, FileDetails fd2, boolean reverseOrder) {
    int compareResult = Comparisons.compareLong(
        fd1.lastModified.getTime(), fd2.lastModified.getTime()
    );
    // compareWithOrder applies the descending flag to the ascending result.
    return Comparisons.compareWithOrder( compareResult, reverseOrder );
  }

  public String textOf(Object obj) {
    FileDetails fd = (FileDetails) obj;
    return modifiedText( fd );
  }

  public int compare(Object obj, Object obj2, boolean desc) {
    FileDetails fd = (FileDetails) obj;
    FileDetails fd2 = (FileDetails) obj2;
    return compareModified( fd, fd2, desc );
  }
}
