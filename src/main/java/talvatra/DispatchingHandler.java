/*
 * Adapts the property consumer callback to a PropertySetDispatcher: each selected target and its
 * property list go straight to the dispatcher, along with the recursion flag fixed at
 * construction.
 */
package talvatra;

import java.util.List;

/**
 * Forwards the property set received to a given {@link PropertySetDispatcher}.
 */
public final class DispatchingHandler implements PropertyConsumer {

  private final PropertySetDispatcher dispatcher;
  private final boolean recursive;

  public DispatchingHandler(PropertySetDispatcher dispatcher, boolean recursive) {
    // Rejects a null dispatcher at construction, so onSelected needs no check.
    Assertions2.notNull(dispatcher);
    this.dispatcher = dispatcher;
    this.recursive = recursive;
  }

  public final void onSelected(CommandTarget id, List properties) {
    this.dispatcher.apply(id, properties, this.recursive);
  }

}
