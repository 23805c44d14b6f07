package talvatra;

import java.text.ParseException;
import java.util.Properties;

/**
 * Replaces each ${name} in a text with the value of that property.
 */
public final class PlaceholderExpander {
  private final Properties properties;

  public PlaceholderExpander(Properties properties) {
    this.properties = properties;
  }

  /**
   * An unclosed placeholder, or one that names no property, can't be expanded.
   */
  public final String expand(String text) throws ParseException {
    final StringBuffer result = new StringBuffer();
    int pos = 0;
    int start;
    while ((start = text.indexOf("${", pos)) >= 0) {
      final int end = text.indexOf('}', start + 2);
      if (end < 0) {
        throw new ParseException("Unclosed placeholder in '" + text + "'.", start);
      }
      final String name = text.substring(start + 2, end);
      final String value = properties.getProperty(name);
      if (value == null) {
        throw new ParseException("Unknown property '" + name + "' in '" + text + "'.", start);
      }
      result.append(text, pos, start).append(value);
      pos = end + 1;
    }
    return result.append(text.substring(pos)).toString();
  }
}
