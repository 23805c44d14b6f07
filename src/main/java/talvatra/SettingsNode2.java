package talvatra;

/**
 * Binds a node to an owner.
 */
public class SettingsNode2 extends OwnedItem {
  /**
   * Default constructor.
   */
  public SettingsNode2(final NodeChain chain, final ChangeStatus statusNode) {
    super(chain);

    // Checked after the super call and before assignment, so node is never null once constructed.
    Assertions2.notNull(statusNode);
    node = statusNode;
  }

  /**
   * Returns an identity string representation of ourself.
   */
  public final String toString() {
    return ObjectDumper.identityString(this);
  }

  /**
   * The tree node, never <code>null</code>.
   */
  public final ChangeStatus node;
}
