package talvatra;

/**
 * Owns the size group whose width follows a resized panel.
 */
public final class LayoutHost {
  private final GroupSizeHolder sizeHolder;

  public LayoutHost(GroupSizeHolder sizeHolder) {
    this.sizeHolder = sizeHolder;
  }

  public static GroupSizeHolder getSizeHolder(LayoutHost host) {
    return host.sizeHolder;
  }
}
