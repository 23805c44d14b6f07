package talvatra;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Which added files get a property by default: none, the binary ones (AppSettings' binary
 * extensions) or all. The value is the key stored in the settings.
 */
public final class FileType extends ModeBase implements Named {
  public static final FileType noFiles = new FileType("none", "No files");
  public static final FileType binaryFiles = new FileType("binary", "Binary files");
  public static final FileType allFiles = new FileType("all", "All files");

  /**
   * The constants in declaration order; the list cannot be modified.
   */
  public static final List types = Collections.unmodifiableList(Arrays.asList(new FileType[] {
    noFiles, binaryFiles, allFiles
  }));

  private final String label;

  private FileType(String value, String label) {
    super(value);
    this.label = label;
  }

  public final String getName() {
    return label;
  }

  /**
   * Whether an added file of the given kind gets the property.
   */
  public final boolean appliesTo(boolean binary) {
    return this == allFiles || this == binaryFiles && binary;
  }
}
