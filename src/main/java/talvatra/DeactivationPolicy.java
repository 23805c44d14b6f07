/*
 * Closed set of three deactivation choices. The private constructor allows no other instances, so
 * identity comparison works. ALL_VALUES lists them in a fixed order.
 */
package talvatra;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class DeactivationPolicy extends ModeBase implements Named {
  public static final DeactivationPolicy NEVER = new DeactivationPolicy("never", "Never");
  public static final DeactivationPolicy IMMEDIATELY = new DeactivationPolicy("immediately", "Immediately");
  public static final DeactivationPolicy AFTER_SECONDS = new DeactivationPolicy("after seconds", "After more than 5 seconds of deactivation");

  public static final List ALL_VALUES = Collections.unmodifiableList(Arrays.asList(new DeactivationPolicy[] {
    NEVER, IMMEDIATELY, AFTER_SECONDS
  }));

  private final String description;

  private DeactivationPolicy(String name, String description) {
    super(name);
    this.description = description;
  }

  /**
   * Returns the human-readable description, not the short name passed to ModeBase.
   */
  public final String getName() {
    return this.description;
  }
}
