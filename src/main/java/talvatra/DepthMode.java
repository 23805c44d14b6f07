package talvatra;

/**
 * How far a tree is expanded when it is first filled: not at all, the first level only, or down
 * to a single selected path.
 */
public final class DepthMode {
  public static final DepthMode NEVER = new DepthMode("never");
  public static final DepthMode FIRST_LEVEL = new DepthMode("first level");
  public static final DepthMode SINGLE = new DepthMode("single");

  private final String name;

  private DepthMode(String name) {
    this.name = name;
  }

  public final String toString() {
    return name;
  }
}
