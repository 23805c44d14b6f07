/*
 * A node whose contents come from the current table selection on each refresh. As a collection,
 * which it is from construction, it holds the info of each selected row as children and no
 * sourcePath. Otherwise it holds the path of the selected ResourceNode and no children.
 * getSingleChild answers only when exactly one child is held.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class RevisionTreeNode2 extends BaseItemNode {
  public final RefreshTask model;
  public final DocumentCache settings;
  private List children;
  public RepoPath sourcePath;

  public RevisionTreeNode2(ItemListModel table, RefreshTask model, DocumentCache settings) {
    super(table);
    Assertions2.notNull(model);
    Assertions2.notNull(settings);
    this.model = model;
    this.settings = settings;
    setCollection(true);
  }

  public void refresh() {
    if (isCollection()) {
      sourcePath = null;
      children = loadChildren();
    } else {
      ResourceNode node = (ResourceNode) getSelectedValue();
      // A null selection leaves sourcePath null as well.
      sourcePath = node != null ? node.path : null;
      children = Collections.EMPTY_LIST;
    }
    super.refresh();
  }

  public ItemComparison getSingleChild() {
    if (children != null && children.size() == 1) {
      return (ItemComparison) children.get(0);
    } else {
      return null;
    }
  }

  public List getChildren() {
    // Before the first refresh children is null, and an empty list is returned.
    if (children != null) {
      return Collections.unmodifiableList(children);
    } else {
      return Collections.EMPTY_LIST;
    }
  }

  private List loadChildren() {
    List selected = TableRowSelection.selectedItems(table);
    List children = new ArrayList(selected.size());
    Iterator revisionInfoIterator = selected.iterator();
    while (revisionInfoIterator.hasNext()) {
      ItemWrapper wrapper = (ItemWrapper) revisionInfoIterator.next();
      children.add(wrapper.info);
    }
    return Collections.unmodifiableList(children);
  }
}
