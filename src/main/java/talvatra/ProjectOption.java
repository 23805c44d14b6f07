package talvatra;

/**
 * Where the check-out page puts the checked-out directory below the chosen local directory.
 */
public final class ProjectOption extends ModeBase implements Named {
  public static final ProjectOption NONE = new ProjectOption("none", "Directly into the local directory");
  public static final ProjectOption MANAGED = new ProjectOption("name", "Into a subdirectory named");
  public static final ProjectOption UNMANAGED = new ProjectOption("path", "Into subdirectories following the repository path");

  private final String label;

  private ProjectOption(String value, String label) {
    super(value);
    this.label = label;
  }

  public String getName() {
    return label;
  }

  /**
   * The option stored under the value; NONE for an unknown one.
   */
  public static ProjectOption fromValue(String value) {
    if (MANAGED.value.equals(value)) {
      return MANAGED;
    }
    return UNMANAGED.value.equals(value) ? UNMANAGED : NONE;
  }
}
