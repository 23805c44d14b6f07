package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Column with the URL a copied entry comes from, formatted by the given formatter.
 */
public final class PropertyColumn extends IconlessItem {
  private final UrlFormatter formatter;

  public PropertyColumn(UrlFormatter formatter) {
    super(ColumnNames.copyFrom());
    this.formatter = formatter;
  }

  /**
   * The copy source is kept as the encoded URL; one that does not parse is shown as it is.
   */
  public final String textOf(Object value) {
    String url = ((ChangeEntry2) value).author;
    if (url == null) {
      return null;
    }
    try {
      return formatter.format(RepositoryLocation2.fromEncodedUrl(url));
    } catch (SVNException e) {
      return url;
    }
  }

  public final int compare(Object value1, Object value2, boolean ascending) {
    return Comparisons.compareWithOrder(Comparisons.compareNullSafe(textOf(value1), textOf(value2)), ascending);
  }
}
