/*
 * Base for actions that work on the selected rows of a table. accepts is false on an empty
 * selection and otherwise defers to matches. perform passes the selected items to apply, then
 * selects the same items again. The ActionEvent2 overloads cast their argument to RowSelection.
 */
package talvatra;

import java.util.List;

public abstract class ListAction extends AbstractTextBase {
  public abstract boolean matches(List list);

  public abstract void apply(List list);

  public ListAction(String name) {
    setName(name);
  }

  public final boolean accepts(RowSelection tec) {
    List items = TableRowSelection.selectedItems(tec.table);
    return items.isEmpty() ? false : matches(items);
  }

  public final void perform(RowSelection tec) {
    ResourceSet etc = tec.table;
    List items = TableRowSelection.selectedItems(etc);
    apply(items);
    // Restores the selection to the exact list that apply received.
    TableRowSelection.selectItems(etc, items);
  }

  public final void perform(ActionEvent2 executionContext) {
    perform((RowSelection)executionContext);
  }

  public final boolean isEnabled(ActionEvent2 executionContext) {
    return accepts((RowSelection)executionContext);
  }
}
