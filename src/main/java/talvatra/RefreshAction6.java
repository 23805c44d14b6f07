/*
 * An action labelled with the undo text, whose perform2 calls undo on the UndoManager it was
 * given.
 */
package talvatra;

public final class RefreshAction6 extends BaseAction
{
	private final UndoManager worker;

	public RefreshAction6(UndoManager worker)
	{
		super(DiffResources.getUndoLabel());
		this.worker = worker;
	}

	public final void perform2()
	{
		worker.undo();
	}
}
