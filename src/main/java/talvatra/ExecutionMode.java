package talvatra;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Which global ignore patterns a working copy uses: none, those of the command line client's
 * configuration, or custom patterns.
 */
public final class ExecutionMode extends ModeBase implements Named {
  public static final ExecutionMode noneMode = new ExecutionMode("none", "None");
  public static final ExecutionMode commandLineMode = new ExecutionMode("command-line", "Same as command line client");
  public static final ExecutionMode customMode = new ExecutionMode("custom", "Custom");

  /**
   * The constants in declaration order; the list cannot be modified.
   */
  public static final List ALL_VALUES = Collections.unmodifiableList(Arrays.asList(new ExecutionMode[] {
    noneMode, commandLineMode, customMode
  }));

  private final String label;

  private ExecutionMode(String value, String label) {
    super(value);
    this.label = label;
  }

  public final String getName() {
    return label;
  }
}
