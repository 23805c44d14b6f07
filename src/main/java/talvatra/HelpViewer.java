/*
 * Builds the help window in its constructor. The contents stream is parsed into a SourceConfig,
 * which supplies both the topic tree and, through SearchIndexBuilder and the locator, the search
 * index. Selecting a topic resolves its page name through the locator and hands the result to the
 * shared HelpBrowser. LayoutState is read for the initial bounds and divider position and written
 * back when the window is closed. open only shows and raises the window.
 */
package talvatra;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * The help window: the table of contents (content.xml) and the search over all pages beside the
 * page shown. The search data is built from the pages that the contents reach. The window's
 * bounds and the width of the left side are kept in the layout state.
 */
public final class HelpViewer {
  private final JFrame frame;
  private final HelpBrowser browser = new HelpBrowser();
  private final ResourceLocator locator;

  public HelpViewer(String title, InputStream contents, ResourceLocator locator, final LayoutState layout) throws SiteException {
    this.locator = locator;
    final SourceConfig config;
    // The stream is closed whether or not parsing succeeds; a failed close is only logged, so it
    // cannot hide a parsing exception.
    try {
      config = new SourceConfig(title, contents);
    } finally {
      try {
        contents.close();
      } catch (IOException e) {
        Assertions2.logException(e);
      }
    }
    // The search index is built now, inside the constructor, before the window exists.
    final FilterPanel search = new FilterPanel(new SearchService(new SearchIndexBuilder(config, locator).build()), browser);

    final JTree topics = new JTree(config.siteRoot);
    topics.setRootVisible(false);
    topics.setShowsRootHandles(true);
    topics.setCellRenderer(new NodeIconRenderer());
    topics.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        final Object node = topics.getLastSelectedPathComponent();
        // Only LabeledValue nodes whose value is non-null open a page; selecting any other node
        // leaves the page unchanged.
        if (node instanceof LabeledValue && ((LabeledValue) node).value != null) {
          show(((LabeledValue) node).value);
        }
      }
    });
    final JTabbedPane navigation = new JTabbedPane();
    navigation.addTab("Contents", new JScrollPane(topics));
    navigation.addTab("Search", search.getPanel());
    final JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, navigation, new JScrollPane(browser.page));
    split.setDividerLocation(layout.treeWidth);
    frame = new JFrame(title);
    frame.setContentPane(split);
    final Rectangle bounds = layout.getBounds().getBounds();
    // With no saved bounds, the window falls back to 700 by 500 pixels.
    if (bounds != null) {
      frame.setBounds(bounds);
    } else {
      frame.setSize(700, 500);
    }
    frame.addWindowListener(new WindowAdapter() {
      // The layout is saved only when the window is being closed, not on each move or drag of the
      // divider.
      public void windowClosing(WindowEvent e) {
        layout.getBounds().setBounds(frame.getBounds());
        layout.treeWidth = split.getDividerLocation();
      }
    });
    if (topics.getRowCount() > 0) {
      // Selecting the first row fires the tree listener, so the window opens on that topic's page.
      topics.setSelectionRow(0);
    }
  }

  public final void open() {
    frame.setVisible(true);
    frame.toFront();
  }

  private void show(String page) {
    try {
      // A page name the locator cannot turn into a URL is logged, and the current page stays.
      browser.navigateTo(locator.getResource(page));
    } catch (MalformedURLException e) {
      Assertions2.logException(e);
    }
  }
}
