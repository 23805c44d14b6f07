/*
 * Size column that shows the preformatted length text, while getValue supplies the numeric length
 * used for comparison.
 */
package talvatra;

public final class SizeColumn extends NumericColumn {

  public SizeColumn() {
    super( UiStrings.getSizeColumnText() );
  }

  private static String lengthText(FileDetails fd) {
    return fd.formattedLength;
  }

  private static long lengthOf(FileDetails fd) {
    return fd.length;
  }

  public String formatValue(Object obj) {
    FileDetails fd = (FileDetails) obj;
    return lengthText( fd );
  }

  public long getValue(Object obj) {
    FileDetails fd = (FileDetails) obj;
    return lengthOf( fd );
  }

}
