/*
 * Runs a delegate revision processor inside a beginBatch/endBatch pair on the given listener.
 */
package talvatra;

public final class SynchronizedRunner implements RevisionProcessor
{
	private final RevisionProcessor delegate;
	private final CompositeListener lock;

	public SynchronizedRunner(RevisionProcessor worker, CompositeListener lock)
	{
		Assertions2.notNull(worker);
		Assertions2.notNull(lock);
		this.delegate = worker;
		this.lock = lock;
	}

	public final void process(ProgressListener2 token, CancelToken aborter)
	{
		lock.beginBatch();
		try
		{
			// A ProfileException from the delegate ends the call here without reaching the caller.
			delegate.process(token, aborter);
		}
		catch (ProfileException e)
		{
		}
		finally
		{
			// endBatch runs in finally, so each beginBatch is matched even when the delegate
			// throws.
			lock.endBatch();
		}
	}
}
