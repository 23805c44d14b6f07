package talvatra;

import java.net.URL;

/**
 * A help page found by a search, with its score.
 */
public final class SearchResult {
  public final URL location;
  public final String title;
  public final double score;

  public SearchResult(UrlReference page, double score) {
    this.location = page.getUrl();
    this.title = page.getTitle();
    this.score = score;
  }

  public final String toString() {
    return title;
  }
}
