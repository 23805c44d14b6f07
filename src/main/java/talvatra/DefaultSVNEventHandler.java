package talvatra;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

/**
 * The event handler that EventHandlerFactory builds for an operation's client.
 */
public interface DefaultSVNEventHandler extends ISVNEventHandler {
}
