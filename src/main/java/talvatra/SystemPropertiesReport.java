/*
 * formatSystemProperties builds the lines in two passes. The first gathers the keys and the length
 * of the longest one. The second, after sorting, pads each key to that length and appends the
 * quoted value. report then logs the lines one at a time at the given level.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Formats the system properties as sorted, aligned "key: value" lines and logs them.
 */
public final class SystemPropertiesReport {
  /**
   * Logs each formatted system property line at the given level.
   */
  public static void report(MessageLog ide, LogLevel2 level) {
    report(formatSystemProperties(), ide, level);
  }

  private static void report(List list, MessageLog ide, LogLevel2 level) {
    for (Iterator it = list.iterator(); it.hasNext();) {
      String line = (String) it.next();
      level.log(ide, line);
    }
  }

  public static List formatSystemProperties() {
    // The live system properties are read again on each call.
    Properties properties = System.getProperties();
    return formatProperties(properties);
  }

  private static List formatProperties(Map properties) {
    int maxKeyLength = 0;
    List list = new ArrayList();
    for (Iterator iter = properties.keySet().iterator();
         iter.hasNext();) {
      // Every key must be a String, or the cast throws ClassCastException.
      String key = (String) iter.next();
      list.add(key);
      maxKeyLength = Math.max(maxKeyLength, key.length());
    }
    Collections.sort(list);

    List result = new ArrayList(list.size());
    // One buffer serves every line, and padKey clears it before each one.
    StringBuffer buffer = new StringBuffer();
    for (Iterator it = list.iterator(); it.hasNext();) {
      String key = (String) it.next();
      // A value that is not a String throws ClassCastException here.
      String value = (String) properties.get(key);
      // For example, with keys "a" and "user.dir" (length 8), "a" is followed by 7 spaces, then ":
      // " and the quoted value.
      padKey(key, maxKeyLength, buffer);
      buffer.append(": ");
      buffer.append(JavaEscapes.quote(value));
      result.add(buffer.toString());
    }
    return result;
  }

  private static void padKey(String key, int maxKeyLength, StringBuffer buf) {
    buf.setLength(0);
    buf.append(key);
    while (buf.length() < maxKeyLength) {
      buf.append(' ');
    }
  }
}
