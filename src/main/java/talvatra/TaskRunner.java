/*
 * Deep-clones a session object graph into the public state at construction. run then uses
 * ChainedSettings to copy references between the clone and the original.
 */
package talvatra;

public final class TaskRunner {
  private final Persistable session;
  public final Persistable state;
  private final CreatorRegistry listener;

  public TaskRunner(Persistable session, CreatorRegistry listener) {
    Assertions2.notNull(session);
    Assertions2.notNull(listener);

    this.session = session;
    this.state = ObjectCloner.cloneGraph(session, listener);
    this.listener = listener;
  }

  public final void run() {
    try {
      ChainedSettings chained;

      chained = new ChainedSettings(state, session, listener);
      chained.copyReferences();
      return;
    }
    catch (AppException e) {
      // A failed copy becomes a failed assertion carrying the exception's message.
      Assertions2.checkTrue(false, e.getMessage());
      return;
    }
  }

}
