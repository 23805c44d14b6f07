package talvatra;

import java.io.InputStream;
import java.util.Iterator;

/**
 * The help's table of contents, read from content.xml: nested topic elements, each with a label
 * and optionally the page (href) that it shows.
 */
public final class SourceConfig {
  public final LabeledValue siteRoot;

  public SourceConfig(String title, InputStream contents) throws SiteException {
    siteRoot = new LabeledValue(title, null);
    try {
      addTopics(siteRoot, DocumentIO.readDocument(contents).value);
    } catch (SourceException e) {
      throw new SiteException(e);
    }
  }

  private static void addTopics(LabeledValue parent, SettingsNode element) throws SourceException {
    for (Iterator it = XmlElements.getChildrenNamed(element, "topic").iterator(); it.hasNext();) {
      final SettingsNode topic = (SettingsNode) it.next();
      final LabeledValue node = new LabeledValue(XmlElements.getAttribute(topic, "label"), topic.getProperty("href"));
      parent.add(node);
      addTopics(node, topic);
    }
  }
}
