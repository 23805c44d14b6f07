/*
 * Tree node for a revision set, labelled with the set's name and revision count.
 */
package talvatra;

public class RevisionTreeNode extends TypedNodeListBase {
  public TreeSet2 revision;

  public RevisionTreeNode(TreeSet2 log) {
    this.revision = log;
  }

  public String getName() {
    // "???" is the label for a node without a revision set.
    if (this.revision == null) return "???";
    long total = this.revision.getTotalCount();
    // The singular form is used only for exactly 1: "x (1 revision)" but "x (0 revisions)".
    return new StringBuffer().append(this.revision.name).append(" (").append(total).append(" ").append(total != 1L ? "revisions" : "revision").append(")").toString();
  }

  public HistorySettings getRepository() {
    // Delegates to the parent, so a chain of these nodes must end in a parent that answers without
    // recursing. The cast fails for any other parent type.
    return ((RevisionTreeNode) getParent()).getRepository();
  }
}
