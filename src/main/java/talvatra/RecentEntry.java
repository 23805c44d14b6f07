package talvatra;

/**
 * An entry of a RecentItemList: a revision, and whether it is the active one.
 */
public final class RecentEntry {
  public final int revision;
  public final boolean active;

  public RecentEntry(int revision, boolean active) {
    this.revision = revision;
    this.active = active;
  }
}
