/*
 * A tree operation base class that works on Persistable values built from a TreeCache. start must
 * be called before execute, because it creates the cache from the initial value and factory and
 * passes a built value to onBegin. execute runs process on a freshly built value. A
 * ValidationException is reported and ends execution before the cache is saved or the superclass
 * step runs.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

public abstract class ManagedOperation extends TreeOperation {

    private final Map entries = new HashMap();
    private final ErrorReporter errorHandler;
    private final CreatorRegistry factory;
    private TreeCache handle;

    public abstract void onBegin(Persistable cache);

    public abstract void process(Persistable cache) throws ValidationException;

    public ManagedOperation(String title, ErrorReporter errorHandler, CreatorRegistry factory) {
        Assertions2.notNull(title);
        Assertions2.notNull(errorHandler);
        Assertions2.notNull(factory);

        super.title = title;
        this.errorHandler = errorHandler;
        this.factory = factory;
    }

    public final void execute() {
        try {
            process(handle.build());
        }
        catch (ValidationException e) {
            errorHandler.report(e);
            return;
        }

        handle.save();

        super.execute();
    }

    public final void start(Persistable initialCache) {
        handle = new TreeCache(initialCache, factory);

        onBegin(handle.build());
    }

    public final OperationNode putResult(NamedPanel namedHandler, OperationNode result) {
        OperationNode node = createNode(namedHandler.getComponent(), namedHandler.getTitle(), result);
        // Keyed by the panel, so removeResult can later find and remove the node created here.
        entries.put(namedHandler, node);

        return node;
    }

    public final void removeResult(NamedPanel namedHandler) {
        TreeNodeBase node = (TreeNodeBase) entries.remove(namedHandler);
        if (node != null) {
            removeNode(node);
        }
    }
}
