package talvatra;

/**
 * A named way of making the children of one depth of the grouped revision tree (by day, week,
 * month, year, or the paths of a revision); the name is what the layout menu shows.
 */
public abstract class NamedComparator implements ChangeProcessor {
  private final String name;
  private final String description;

  public NamedComparator(String name, String description) {
    this.name = name;
    this.description = description;
  }

  public final String getName() {
    return name;
  }

  public final String getDescription() {
    return description;
  }
}
