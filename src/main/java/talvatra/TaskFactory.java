/*
 * Builds HistoryQuery objects bound to the fetcher and runner given at construction.
 */
package talvatra;

import java.util.ArrayList;

public final class TaskFactory extends KeyedCache {
    private final RemoteInfoFetcher owner;
    private final OperationRunner options;

    public TaskFactory(RemoteInfoFetcher provider, OperationRunner ruOptions) {
        owner = provider;
        options = ruOptions;

        new ArrayList();
    }

    public final HistoryQuery create(Configuration configuration) {
        return new HistoryQuery(owner, configuration, options);
    }

    /**
     * Same as create: each call returns a new HistoryQuery, and neither method stores it.
     */
    public final HistoryQuery createFresh(Configuration configuration) {
        return new HistoryQuery(owner, configuration, options);
    }
}
