package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A topic of the help's table of contents: its label, the page it shows (null for none) and its
 * subtopics.
 */
public final class LabeledValue extends DefaultMutableTreeNode {
  public final String label;
  public final String value;

  public LabeledValue(String label, String value) {
    this.label = label;
    this.value = value;
  }

  public final List getChildren() {
    final List result = new ArrayList();
    for (int i = 0; i < getChildCount(); i++) {
      result.add(getChildAt(i));
    }
    return Collections.unmodifiableList(result);
  }

  public final String toString() {
    return label;
  }
}
