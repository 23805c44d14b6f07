package talvatra;

/**
 * One entry of the tools menu (toolsmenu.xml): its title, submenu group and shortcut, the
 * command that it runs, and for how many selected files or directories it is offered. A null
 * minimum or maximum sets no bound.
 */
public final class ExternalTool {
  public final String title;
  public final String group;
  public final String accelerator;
  public final ExternalCommand command = new ExternalCommand();
  public final String workingDirectory;
  public final boolean wait;
  public final boolean fileEnabled;
  public final Integer fileMin;
  public final Integer fileMax;
  public final boolean directoryEnabled;
  public final Integer directoryMin;
  public final Integer directoryMax;

  public ExternalTool(String title, String group, String accelerator, String command, String parameters,
      String workingDirectory, boolean wait, boolean fileEnabled, Integer fileMin, Integer fileMax,
      boolean directoryEnabled, Integer directoryMin, Integer directoryMax) {
    this.title = title;
    this.group = group;
    this.accelerator = accelerator;
    this.command.command = command;
    this.command.parameters = parameters;
    this.workingDirectory = workingDirectory;
    this.wait = wait;
    this.fileEnabled = fileEnabled;
    this.fileMin = fileMin;
    this.fileMax = fileMax;
    this.directoryEnabled = directoryEnabled;
    this.directoryMin = directoryMin;
    this.directoryMax = directoryMax;
  }

  /**
   * Whether the tool is offered for this many selected files, or directories.
   */
  public final boolean accepts(int count, boolean directories) {
    if (directories ? !directoryEnabled : !fileEnabled) {
      return false;
    }
    final Integer min = directories ? directoryMin : fileMin;
    final Integer max = directories ? directoryMax : fileMax;
    return count > 0 && (min == null || count >= min.intValue()) && (max == null || count <= max.intValue());
  }
}
