/*
 * Abstract context handed to selection actions: it exposes the selection in two forms, a text
 * setter, and the ProjectContext being acted on.
 */
package talvatra;

public abstract class ActionContext extends ContextBase
{
	public final ProjectContext target;

	public abstract SelectionState2 getSelection();

	public abstract SelectionState getSelectionContext();

	public abstract void setText(String string);

	public ActionContext(TreeTablePanel treePanel, ProjectContext treeTable)
	{
		super(treePanel, true);
		target = treeTable;
	}
}
