/*
 * Static English texts for the Open command: its label, its description and a warning asking the
 * user to configure the external directory command first.
 */
package talvatra;

public final class OpenCommandLabels {
  public static String openLabel() {
    return "Open";
  }

  public static String openDescription() {
    return "Open the selected file/directory.";
  }

  public static String directoryMissingWarning() {
    return "Please first configure the external command, which should be used to open a directory.";
  }
}
