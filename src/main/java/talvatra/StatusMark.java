package talvatra;

/**
 * How a revision is marked from a RecentItemList: its state and, for a listed revision, how
 * recent it is, from 1 for the newest down towards 0.
 */
public final class StatusMark {
  public static final Object NONE = "none";
  public static final Object ACTIVE = "active";
  public static final Object INACTIVE = "inactive";

  public Object state = NONE;
  public double ratio;

  public final void setState(Object state) {
    this.state = state;
  }

  public final void setRatio(double ratio) {
    this.ratio = ratio;
  }
}
