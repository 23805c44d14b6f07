/*
 * Builds the output log tree: a TreeNodeList is the root of a TreeNodeModel shown by a tree with a
 * hidden root. A controller and a tree builder share that list. createOutputPanel wraps the tree
 * in a fixed-size scroll pane with a Log menu inside an "Output" split panel. createOutput makes a
 * ResultSink over the same list and controller, and clear calls removeDuplicates(false) on the
 * list.
 */
package talvatra;

import java.awt.Dimension;

public final class TreeOutputPanel {
  private final SelectionContext2 tree;
  private final TreeNodeList model;
  private final CommandContext2 controller;

  public TreeOutputPanel(HostFrame hfc, Host host, SettingsOptions options) {
  	TreeNodeModel tm = new TreeNodeModel();
    this.model = new TreeNodeList(tm);
		
    // The list is built over tm and then set as tm's root, so tm must exist first, and the root is
    // in place before the tree is created on tm.
    tm.setRoot(this.model);
    
    this.tree = new SelectionContext2(tm);

    this.tree.setLargeModel(true);
    this.tree.setRootVisible(false);
    this.tree.setShowsRootHandles(true);

    this.tree.setCellRenderer(new NodeLabelRenderer());
    this.tree.expandInitially();
		
    this.controller = new CommandContext2(this.model, hfc, host, options);
    this.tree.treeBuilder = new OutputTreeBuilder(this.model, this.controller);
  }

  public final SplitPanel createOutputPanel(ColumnGroup gsc) {
  	ScrollPane tmc = new ScrollPane(this.tree);
    ComponentUtils.setFixedSize(tmc, new Dimension(100, 50));
			
  	MenuModel menu = MenuModel.create("Log");
    menu.add(new ShowPanelAction(this.model));
    
    return new SplitPanel("Output", menu, tmc, gsc);
  }

  public final ResultSink createOutput(ItemRenderer2 itemRenderer) {
    return ResultSink.create(this.model, itemRenderer, this.controller);
  }

  public final void clear() {
    this.model.removeDuplicates(false);
  }
}
