/*
 * Immutable holder for one request's values. The target, source and resolver must not be null,
 * while the label may be null.
 */
package talvatra;

public final class RequestContext {

    public final ActionType target;
    public final MergeStatus source;
    public final RepositoryPath resolver;
    public final String label;

    public RequestContext(ActionType target, MergeStatus source, RepositoryPath resolver, String label) {
        Assertions2.notNull(target);
        Assertions2.notNull(resolver);
        Assertions2.notNull(source);

        this.target = target;
        this.source = source;
        this.resolver = resolver;
        this.label = label;
    }
}
