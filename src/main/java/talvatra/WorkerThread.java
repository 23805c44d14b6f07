/*
 * Runs on its own thread, taking runnables from a queue one at a time until take returns null. A
 * failing runnable is logged and reported without stopping the loop, and finishCurrent is called
 * after every run, whether it succeeded or threw.
 */
package talvatra;

public final class WorkerThread extends Thread
{
	private static final MessageLog log = LogProvider.getLogger("q.workerThread");
	/**
	 * Shared by all instances, so thread names run WorkerThread-1, WorkerThread-2 and so on.
	 */
	private static int threadCount = 1;
	private final RunnableQueue runnableSource;

	public WorkerThread(RunnableQueue runnableSource)
	{
		super((new StringBuffer("WorkerThread-")).append(threadCount++).toString());
		Assertions2.notNull(runnableSource);
		this.runnableSource = runnableSource;
		// Priority 4 is one below Thread.NORM_PRIORITY, which is 5.
		setPriority(4);
	}

	public final void run()
	{
		Runnable runnable;
		while (true)
		{
			log.trace("Waiting for runnable");
			runnable = runnableSource.take();
			// A null from take is the only way the loop ends.
			if (runnable == null) break;

			log.trace((new StringBuffer("Start processing runnable ")).append(ObjectDumper.dump(runnable)).toString());
			try
			{
				runnable.run();
				log.trace("Runnable processed");
			}
			catch (Throwable throwable)
			{
				log.warn("Error processing runnable", throwable);
				Assertions2.logException(throwable);
			}
			finally
			{
				runnableSource.finishCurrent();
			}
		}
		log.trace("Thread finished");
	}
}
