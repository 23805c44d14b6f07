package talvatra;

/**
 * Wraps text into lines for message dialogs. A line longer than the maximum is broken at its last
 * space from the minimum to the preferred length, else at its first space up to the maximum, else
 * at the maximum itself. Existing line breaks stay.
 */
public final class TextWrapper {
  private final int minimum;
  private final int preferred;
  private final int maximum;

  public TextWrapper(int minimum, int preferred, int maximum) {
    this.minimum = minimum;
    this.preferred = preferred;
    this.maximum = maximum;
  }

  public static String wrap(String text, int preferred) {
    return wrap(text, preferred, preferred);
  }

  public static String wrap(String text, int preferred, int maximum) {
    return new TextWrapper(preferred / 2, preferred, maximum).wrapText(text);
  }

  public String wrapText(String text) {
    final StringBuffer result = new StringBuffer();
    final String[] lines = text.split("\n", -1);
    for (int i = 0; i < lines.length; i++) {
      if (i > 0) {
        result.append('\n');
      }
      String line = lines[i];
      while (line.length() > maximum) {
        int end = line.lastIndexOf(' ', preferred);
        if (end <= 0 || end < minimum) {
          end = line.indexOf(' ', preferred);
          if (end <= 0 || end > maximum) {
            end = maximum;
          }
        }
        result.append(line.substring(0, end)).append('\n');
        line = line.substring(end).trim();
      }
      result.append(line);
    }
    return result.toString();
  }
}
