/*
 * Wraps a revision processor in an execution task with a no-op progress and a callback whose
 * methods do nothing, then queues it for later execution.
 */
package talvatra;

public final class LicenseActionDispatcher
	implements Tagged
{
	private final RunnableQueue workQueue;

	public LicenseActionDispatcher(RunnableQueue workQueue)
	{
		this.workQueue = workQueue;
	}

	public final void visit(RevisionProcessor processor)
	{
		ExecutionTask task = new ExecutionTask(processor, new NullProgress(), new Callback2()
		{
			public final void execute()
			{
			}

			public final void register(Cancellable cancellable)
			{
			}
		});
		workQueue.enqueue(task);
	}
}
