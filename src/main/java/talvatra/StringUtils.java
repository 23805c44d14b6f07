package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers shared by the whole application.
 */
public final class StringUtils {

  private StringUtils() {
  }

  /**
   * null becomes the empty string; any other value is returned unchanged.
   */
  public static String emptyToEmpty(String s) {
    return s != null ? s : "";
  }

  /**
   * The trimmed value, or null if the value is null or blank.
   */
  public static String emptyToNull(String s) {
    if (s == null) {
      return null;
    }
    s = s.trim();
    return s.length() == 0 ? null : s;
  }

  public static boolean isBlank(String s) {
    return s == null || s.trim().length() == 0;
  }

  public static boolean containsChar(CharSequence s, char ch) {
    return s.toString().indexOf(ch) >= 0;
  }

  public static boolean containsText(String s, String text) {
    return s.indexOf(text) >= 0;
  }

  public static String intern(String s) {
    return s != null ? s.intern() : null;
  }

  /**
   * Inserts the fill character at the position until the buffer is at least length long.
   */
  public static void padAt(StringBuffer buffer, int length, int position, char fill) {
    while (buffer.length() < length) {
      buffer.insert(position, fill);
    }
  }

  public static String padAt(String s, int length, int position, char fill) {
    StringBuffer buffer = new StringBuffer(s);
    padAt(buffer, length, position, fill);
    return buffer.toString();
  }

  /**
   * Appends the fill character until the buffer is at least length long.
   */
  public static void padRight(StringBuffer buffer, int length, char fill) {
    padAt(buffer, length, buffer.length(), fill);
  }

  public static String padRight(String s, int length, char fill) {
    return padAt(s, length, s.length(), fill);
  }

  public static String trimLeading(String s) {
    if (s == null) {
      return null;
    }
    int start = 0;
    while (start < s.length() && Character.isWhitespace(s.charAt(start))) {
      start++;
    }
    return s.substring(start);
  }

  public static String trimTrailing(String s) {
    int end = s.length();
    while (end > 0 && Character.isWhitespace(s.charAt(end - 1))) {
      end--;
    }
    return s.substring(0, end);
  }

  /**
   * Cuts the text after maxLength characters, marking the cut with "...".
   */
  public static String truncate(String s, int maxLength) {
    if (s == null || s.length() <= maxLength) {
      return s;
    }
    return s.substring(0, maxLength) + "...";
  }

  /**
   * Splits at each of the delimiter characters. Empty parts are kept unless skipEmpty is set.
   */
  public static List split(String s, String delimiters, boolean skipEmpty) {
    final List parts = new ArrayList();
    int start = 0;
    for (int i = 0; i <= s.length(); i++) {
      if (i == s.length() || delimiters.indexOf(s.charAt(i)) >= 0) {
        if (!skipEmpty || i > start) {
          parts.add(s.substring(start, i));
        }
        start = i + 1;
      }
    }
    return parts;
  }
}
