/*
 * Builds one composite SVNKit event handler per operation from the session, client, change set,
 * sink and extra handlers given at construction. createHandler makes a fresh cancellable handler
 * tied to the caller's progress listener and, when asked, registers it with the CancelToken. The
 * public message field is only stored by setMessage.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

public final class EventHandlerFactory
{
  private final WorkingCopyRoot session;
  private final ClientFactory client;
  private final PendingChangeSet resolver;
  private final ResultSink eventSink;
  private final List extraHandlers;
  private final CancelToken handlerRegistry;
  public String message;

  public EventHandlerFactory(WorkingCopyRoot session, ClientFactory client, PendingChangeSet resolver,
                             ResultSink eventSink, List extraHandlers, CancelToken handlerRegistry)
  {
    this.session = session;
    this.client = client;
    this.resolver = resolver;
    this.eventSink = eventSink;
    this.extraHandlers = extraHandlers;
    this.handlerRegistry = handlerRegistry;
  }

  public DefaultSVNEventHandler createHandler(ProgressListener2 listener, boolean register)
  {
    final ISVNEventHandler rh = PendingChangeSet.createEventHandler(resolver, session, client);
    final ISVNEventHandler statusEventHandler = new SvnEventHandler2(eventSink, session);
    final CancellableEventHandler cancel = new CancellableEventHandler(listener);
    // registers the cancellable handler if requested
    if (register)
    {
      // Registering with the CancelToken lets cancellation through it reach this operation's
      // handler; with register false it is still in the composite, but only the listener can drive
      // it.
      handlerRegistry.register(cancel);
    }

    // combine all handlers into one
    final List list = new ArrayList();
    list.add(cancel);
    list.add(statusEventHandler);
    list.add(rh);
    list.addAll(extraHandlers);

    final ISVNEventHandler[] eventHandlers = new ISVNEventHandler[list.size()];
    list.toArray(eventHandlers);

    return new CompositeEventHandler(eventHandlers);
  }

  public void setMessage(String message)
  {
    this.message = message;
  }
}
