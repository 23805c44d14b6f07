/*
 * Resolves every line to the single ZeroPriorityItem given at construction. The location argument
 * is not consulted.
 */
package talvatra;

public final class ProviderAdapter implements ItemResolver {
  private final ZeroPriorityItem target;

  public ProviderAdapter(ZeroPriorityItem target) {
    this.target = target;
  }

  public HashableItem resolve(TextBlockLine location) {
    return target;
  }

}
