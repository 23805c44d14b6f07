package talvatra;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The help window: the topics of the table of contents (content.xml: nested topic elements with
 * a label and the page they show) beside the selected page. Links between pages are followed.
 * The window's bounds and the width of the topic list are kept in the layout state.
 */
public final class HelpViewer {
  private final JFrame frame;
  private final JEditorPane page = new JEditorPane();
  private final ResourceLocator locator;

  public HelpViewer(String title, InputStream contents, ResourceLocator locator, final LayoutState layout) throws SiteException {
    this.locator = locator;
    final DefaultMutableTreeNode root = new DefaultMutableTreeNode(title);
    try {
      addTopics(root, DocumentIO.readDocument(contents).value);
    } catch (SourceException e) {
      throw new SiteException(e);
    } finally {
      try {
        contents.close();
      } catch (IOException e) {
        Assertions2.logException(e);
      }
    }
    final JTree topics = new JTree(root);
    topics.setRootVisible(false);
    topics.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        final DefaultMutableTreeNode node = (DefaultMutableTreeNode) topics.getLastSelectedPathComponent();
        if (node != null && node.getUserObject() instanceof Topic) {
          show(((Topic) node.getUserObject()).page);
        }
      }
    });
    page.setEditable(false);
    page.addHyperlinkListener(new HyperlinkListener() {
      public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
          show(e.getURL());
        }
      }
    });
    final JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(topics), new JScrollPane(page));
    split.setDividerLocation(layout.treeWidth);
    frame = new JFrame(title);
    frame.setContentPane(split);
    final Rectangle bounds = layout.getBounds().getBounds();
    if (bounds != null) {
      frame.setBounds(bounds);
    } else {
      frame.setSize(700, 500);
    }
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        layout.getBounds().setBounds(frame.getBounds());
        layout.treeWidth = split.getDividerLocation();
      }
    });
    if (root.getChildCount() > 0) {
      topics.setSelectionRow(0);
    }
  }

  public final void open() {
    frame.setVisible(true);
    frame.toFront();
  }

  private void addTopics(DefaultMutableTreeNode parent, SettingsNode element) throws SourceException {
    for (Iterator it = XmlElements.getChildrenNamed(element, "topic").iterator(); it.hasNext();) {
      final SettingsNode topic = (SettingsNode) it.next();
      final String href = topic.getProperty("href");
      URL url = null;
      try {
        url = href != null ? locator.getResource(href) : null;
      } catch (IOException e) {
        throw new SourceException(e.getMessage());
      }
      final DefaultMutableTreeNode node = new DefaultMutableTreeNode(new Topic(XmlElements.getAttribute(topic, "label"), url));
      parent.add(node);
      addTopics(node, topic);
    }
  }

  private void show(URL url) {
    if (url == null) {
      return;
    }
    try {
      page.setPage(url);
    } catch (IOException e) {
      page.setText("The page " + url + " could not be read: " + e.getMessage());
    }
  }

  private static final class Topic {
    final String label;
    final URL page;

    Topic(String label, URL page) {
      this.label = label;
      this.page = page;
    }

    public String toString() {
      return label;
    }
  }
}
