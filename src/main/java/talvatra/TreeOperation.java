/*
 * Keeps a tree of page nodes and a CardLayout panel of their components side by side. createNode
 * adds a node and a card together and tags the component with its card name, which the tree's
 * selection listener reads to show the card. createComponent expands and selects only the rows
 * present when it runs.
 */
package talvatra;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * A settings dialog of several pages: their titles in a tree, the selected page beside it, and
 * OK and Cancel. OK runs execute, which closes the dialog as confirmed.
 */
public abstract class TreeOperation extends ButtonPanel2 {
  private final TreeNodeBase root = new TreeNodeBase();
  private final DefaultTreeModel treeModel = new DefaultTreeModel(root);
  private final JPanel pages = new JPanel(new CardLayout());
  /**
   * This count only grows, so card names stay unique after removeNode: add pages 0 and 1, remove
   * 0, and the next page is 2.
   */
  private int pageCount;

  /**
   * Adds a page below the parent node, or at the top when it is null.
   */
  public final OperationNode createNode(JComponent component, String title, OperationNode parent) {
    final OperationNode node = new OperationNode(component, title);
    final TreeNodeBase target = parent != null ? (TreeNodeBase) parent : root;
    target.addChild(node);
    pages.add(component, String.valueOf(pageCount++));
    // pageCount - 1 is the card name just used for this component.
    component.putClientProperty(OperationNode.class, String.valueOf(pageCount - 1));
    // Tells the JTree that the parent's children changed, so the new node shows.
    treeModel.nodeStructureChanged(target);
    return node;
  }

  public final void removeNode(TreeNodeBase node) {
    final TreeNodeBase parent = (TreeNodeBase) node.getParent();
    // A node with no parent, such as the hidden root or one already removed, is left alone.
    if (parent == null) {
      return;
    }
    parent.removeChild(node);
    pages.remove(((OperationNode) node).component);
    treeModel.nodeStructureChanged(parent);
  }

  public void execute() {
    runAction(2);
  }

  /**
   * Goes through execute, so a subclass's override of execute applies here as well.
   */
  public final void refresh() {
    execute();
  }

  public final JComponent buildContent() {
    return createComponent();
  }

  public JComponent createComponent() {
    final JTree tree = new JTree(treeModel);
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        final Object node = tree.getLastSelectedPathComponent();
        if (node instanceof OperationNode) {
          final String card = (String) ((OperationNode) node).component.getClientProperty(OperationNode.class);
          ((CardLayout) pages.getLayout()).show(pages, card);
        }
      }
    });
    // getRowCount is read on each pass, so rows opened by expanding are expanded too, and every
    // level ends up open.
    for (int i = 0; i < tree.getRowCount(); i++) {
      tree.expandRow(i);
    }
    if (tree.getRowCount() > 0) {
      // Selecting the first row fires the listener, which shows that row's page.
      tree.setSelectionRow(0);
    }
    final JScrollPane treeScroll = new JScrollPane(tree);
    treeScroll.setPreferredSize(new Dimension(160, 300));
    final JPanel content = new JPanel(new BorderLayout());
    content.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScroll, pages), BorderLayout.CENTER);
    return content;
  }
}
