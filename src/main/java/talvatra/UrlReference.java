package talvatra;

import java.net.URL;

/**
 * Represents a link.
 * This is a combination of a bookmark (URL + title) and
 * usage statistics.
 */
public final class UrlReference {
  /**
   * The URL.
   */
  public final URL url;

  private int usageCount = 0;

  /**
   * Visible title of the link; may be <code>null</code> or empty
   * (use {@link #getTitle()} to retrieve a non-empty title).
   */
  public String title;

  /**
   * Arbitrary description of the link.
   */
  public String description;

  /**
   * Standard constructor.
   */
  public UrlReference(final URL url) {
    this.url = url;
  }

  /**
   * Returns the URL to which this link points.
   */
  public final URL getUrl() {
    return url;
  }

  /**
   * Returns the title of this link.
   * The title is never empty.
   * @return the title, never <code>null</code>.
   */
  public final String getTitle() {
    // Writes the placeholder back into title, so after a call the field holds "Untitled" instead
    // of null or empty.
    if (title == null || title.equals("")) title = "Untitled";
    return title;
  }

  /**
   * Returns an arbitrary description.
   */
  public final String getDescription() {
    return description;
  }

  /**
   * Returns the current usage count.
   */
  public final int getUsageCount() {
    return usageCount;
  }

  /**
   * Updates the usage counter.
   * @param usage the increment.
   */
  public final void addUsage(final int usage) {
    // Any int is added, so negative values lower the count, and the sum wraps on int overflow.
    usageCount += usage;
  }

  /**
   * Equality and hash use the URL only. Links differing only in title, description or usage count
   * are equal.
   */
  public final int hashCode() {
    return url.hashCode();
  }

  public final boolean equals(Object o) {
    if (! (o instanceof UrlReference)) return false;
    return url.equals(((UrlReference) o).url);
  }

  public final String toString() {
    return url.toString();
  }
}
