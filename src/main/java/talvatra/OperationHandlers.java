/*
 * Builds a new list of three handlers for a repository browser frame, always in the same order.
 * Each handler receives the same frame and entry collector.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

public final class OperationHandlers {

    public static List createHandlers(RepositoryBrowserFrame frame, LogEntryCollector5 entryCollector) {
        final List handlers = new ArrayList();

        handlers.add(new CommitAction(frame, entryCollector));
        handlers.add(new AgeColoredView(frame, entryCollector));
        handlers.add(new ColorCodingProvider(frame, entryCollector));

        return handlers;
    }

}
