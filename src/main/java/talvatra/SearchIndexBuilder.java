/*
 * Builds a help search database from a site. build collects the topic URLs of the contents tree,
 * then crawl parses every reachable page and follows its links until no new URL turns up. The
 * parsed pages are then grouped by keyword entry name and indexed by their lowercased description.
 * URLs are normalized and passed through the ResourceLocator, and UrlEntry compares by URL alone,
 * so a page reached by several paths is parsed once. Malformed URLs abort with SiteException,
 * while unreachable or unparsable pages are only logged.
 */
package talvatra;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class SearchIndexBuilder {
  private static final MessageLog log = LogProvider.getLogger("q.help.searchEngineDatabaseBuilder");

  private final SourceConfig root;
  private final ResourceLocator urlResolver;

  public SearchIndexBuilder(SourceConfig root, ResourceLocator urlResolver) {
    this.root = root;
    this.urlResolver = urlResolver;
  }

  public final FilterSettings build() throws SiteException {
    Set urls = new HashSet();
    collectUrls(root.siteRoot, urls);
    Set helpPages = crawl(urls);
    Set<NamedGroup> helpIndices = groupEntries((Collection) helpPages);
    Map keyReferences = buildKeyIndex(helpPages);
    return new FilterSettings(helpIndices, keyReferences);
  }

  /**
   * Walks the tree depth first: a node's non-null value is resolved through getResource and added
   * before its children. The for loop's update step makes the recursive call for each child. A
   * null resource adds nothing, and an IOException aborts the build.
   */
  private void collectUrls(LabeledValue tocNode, Set target) throws SiteException {
    String relativeTopicUrl = tocNode.value;
    URL topicUrl = null;
    if (relativeTopicUrl != null) {
      try {
        topicUrl = normalizeUrl(urlResolver.getResource(relativeTopicUrl));
      } catch (IOException e) {
        throw new SiteException(e);
      }
    }

    if (topicUrl != null) {
      target.add(new UrlEntry(topicUrl));
    }

    LabeledValue child;
    for (Iterator iterator1 = tocNode.getChildren().iterator(); iterator1.hasNext(); collectUrls(child,
            target)) {
      child = (LabeledValue) iterator1.next();
    }
  }

  // Follows the links of every reachable page until no new page turns up.
  private Set crawl(Set startUrls) throws SiteException {
    // A URL leaves pendingUrls when it is taken, and only a successful parse puts it into
    // urlReferences.
    Set pendingUrls = new HashSet(startUrls);
    Map urlReferences = new HashMap();
    while (!pendingUrls.isEmpty()) {
      UrlEntry entry = (UrlEntry) pendingUrls.iterator().next();
      pendingUrls.remove(entry);

      URL topicUrl = entry.url;
      if (!isReachable(topicUrl)) {
        // URLs from the contents tree carry a null referrer, so their warning names null as the
        // containing page.
        log.warn("'" + UrlEntry.referrerOf(entry) + "' contains invalid URL '" + topicUrl + "'.");
      } else {
        HelpPageParser helpPage;
        try {
          helpPage = new HelpPageParser(topicUrl);
        } catch (IOException e) {
          // A page that fails to parse never enters urlReferences, so a later link to it queues it
          // again.
          log.warn("", e);
          continue;
        }

        urlReferences.put(topicUrl, helpPage);

        for (Iterator iterator = helpPage.getLinks().iterator(); iterator.hasNext(); ) {
          String linkedPagePath = (String) iterator.next();
          URL baseUrl = topicUrl;
          URL linkedPageUrl;
          try {
            linkedPageUrl = new URL(baseUrl, linkedPagePath);
          } catch (MalformedURLException e2) {
            throw new SiteException(e2);
          }

          linkedPageUrl = urlResolver.resolveUrl(normalizeUrl(linkedPageUrl));
          // Only pages not yet parsed are queued. A URL that is already pending is absorbed by the
          // set, because UrlEntry equality ignores the referrer, so the first referrer recorded is
          // kept.
          if (!urlReferences.containsKey(linkedPageUrl)) {
            pendingUrls.add(new UrlEntry(linkedPageUrl, topicUrl));
          }
        }

      }
    }
    return new HashSet(urlReferences.values());
  }

  /**
   * Merges keyword entries from all pages by name: two pages that each list "commit" yield one
   * NamedGroup holding both entries.
   */
  private static Set groupEntries(Collection helpPages) {
    Map indexByName = new HashMap();
    for (Iterator iterator = helpPages.iterator(); iterator.hasNext(); ) {
      HelpPageParser helpPage = (HelpPageParser) iterator.next();
      for (Iterator iterator1 = helpPage.getEntries().iterator(); iterator1.hasNext(); ) {
        KeywordRef hitCounter = (KeywordRef) iterator1.next();
        String indexItemName = hitCounter.name;
        NamedGroup hierarchicalModelElement = (NamedGroup) indexByName.get(indexItemName);
        if (hierarchicalModelElement == null) {
          hierarchicalModelElement = new NamedGroup(indexItemName);
          indexByName.put(indexItemName, hierarchicalModelElement);
        }
        hierarchicalModelElement.addMember(hitCounter);
      }

    }

    return new HashSet(indexByName.values());
  }

  /**
   * Pages without a description are skipped. When two pages share a key the warning names both and
   * the later page wins, and HashSet iteration order decides which page comes later.
   */
  private static Map buildKeyIndex(Set helpPages) {
    Map references = new HashMap();
    for (Iterator iterator = helpPages.iterator(); iterator.hasNext(); ) {
      HelpPageParser helpPage = (HelpPageParser) iterator.next();
      UrlReference urlReference = helpPage.document;

      String key = urlReference.getDescription();
      if (key == null) {
        continue;
      }
      key = key.toLowerCase();

      if (references.containsKey(key)) {
        UrlReference previousReference = (UrlReference) references.get(key);
        log.warn("Key '" + key + "' specified for '" + urlReference.getUrl()
                + "' already used within '" + previousReference.getUrl() + "'.");
      }

      references.put(key, urlReference);
    }

    return references;
  }

  // Rebuilds the URL from protocol, host, port and file, dropping any reference part.
  private static URL normalizeUrl(URL topicUrl) throws SiteException {
    if (topicUrl != null) {
      try {
        topicUrl = new URL(topicUrl.getProtocol(), topicUrl.getHost(), topicUrl.getPort(), topicUrl.getFile());
      } catch (MalformedURLException e) {
        throw new SiteException(e);
      }
    }
    return topicUrl;
  }

  private static boolean isReachable(URL topicUrl) {
    try {
      topicUrl.openStream().close();
    } catch (IOException e) {
      return false;
    }
    return true;
  }

  public static final class UrlEntry {
    private final URL referrer;
    public final URL url;

    private UrlEntry(URL url) {
      this(url, ((URL) (null)));
    }

    public UrlEntry(URL url, URL referrer) {
      Assertions2.notNull(url);
      this.url = url;
      this.referrer = referrer;
    }

    public final String toString() {
      return url.toString();
    }

    public final int hashCode() {
      return url.hashCode();
    }

    public final boolean equals(Object o) {
      return (o instanceof UrlEntry) && url.equals(((UrlEntry) o).url);
    }

    /**
     * A public route to the private one-argument constructor, leaving referrer null.
     */
    public UrlEntry(URL url, EntryTag entrytag) {
      this(url);
    }

    public static URL referrerOf(UrlEntry urlentry) {
      return urlentry.referrer;
    }
  }

  public static final class EntryTag {
  }

}
