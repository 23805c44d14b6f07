/*
 * Describes a lock state with an id returned by toString, a marker, a description and a priority.
 * There are four shared constants, plus a new "other" instance from each forOtherOwner call.
 * Priorities run BROKEN 0, STOLEN 1, other 2, OWN 3, NONE 4. Two forOtherOwner results for the
 * same owner are never the same instance.
 */
package talvatra;

public final class LockStatus {
  public static final LockStatus NONE = new LockStatus("none", "", "Not locked", 4);
  public static final LockStatus OWN = new LockStatus("own", "<Self>", "Locked locally", 3);
  public static final LockStatus STOLEN = new LockStatus("stolen", "<Stolen>", "Stolen (Meanwhile locked by someone other)", 1);
  public static final LockStatus BROKEN = new LockStatus("broken", "<Broken>", "Broken (Meanwhile unlocked by someone other)", 0);
  private final String id;
  public final String marker;
  public final String description;
  public final int priority;

  public static LockStatus forOtherOwner(String ownerName) {
    return new LockStatus("other", ownerName, "Locked somewhere else by '" + ownerName + "'", 2);
  }

  private LockStatus(String id, String marker, String description, int priority) {
    this.id = id;
    this.marker = marker;
    this.description = description;
    this.priority = priority;
  }

  public final String toString() {
    return id;
  }
}
