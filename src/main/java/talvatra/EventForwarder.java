/*
 * Hands work to a RunnableQueue instead of running it: execute wraps its three arguments in an
 * ExecutionTask and enqueues it. The constructor asserts the queue is non-null.
 */
package talvatra;

public final class EventForwarder implements EventDispatcher
{
  private final RunnableQueue dispatcher;

  public EventForwarder(RunnableQueue dispatcher)
  {
    Assertions2.notNull(dispatcher);
    this.dispatcher = dispatcher;
  }

  public void execute(RevisionProcessor continuation, ProgressListener2 listener, Callback2 callback)
  {
    dispatcher.enqueue(new ExecutionTask(continuation, listener, callback));
  }
}
