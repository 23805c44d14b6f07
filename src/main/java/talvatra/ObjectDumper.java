/*
 * Builds debug strings for objects. dump renders null as "null" and arrays as bracketed,
 * one-element-per-line recursive dumps. Any other object becomes its class name, an "@" and its
 * uppercase hex identity hash, a colon, and its toString.
 */
package talvatra;

import java.lang.reflect.Array;

public final class ObjectDumper {

  /**
   * Lazily filled with ObjectDumper's own class on the first check.
   */
  public static Class cachedClass;

  public static boolean isNotDebugUtils() {
    Class type = ObjectDumper.cachedClass;
    if (type == null) {
      // The component type of an empty ObjectDumper array is ObjectDumper's own class.
      type = new ObjectDumper[0].getClass().getComponentType();
      ObjectDumper.cachedClass = type;
    }
    // Returns false only when the class name ends with ".QDebugUtils".
    return !type.getName().endsWith(".QDebugUtils");
  }

  /**
   * The method is synchronized on the class. Array.get boxes primitive elements, and a nested
   * array's inner lines get no extra indent beyond the two spaces on its first line.
   */
  public static synchronized String dump(final Object o) {
    if (o == null) {
      return "null";
    }
    if (o.getClass().isArray()) {
      final StringBuffer s = new StringBuffer();
      s.append("[\n");
      final int i = Array.getLength(o);
      for (int index = 0; index < i; ++index) {
        final Object element = Array.get(o, index);
        s.append("  ");
        s.append(dump(element));
        s.append("\n");
      }
      s.append(']');
      return s.toString();
    }
    return new StringBuffer().append(o.getClass().getName())
        .append(identityString(o)).append(':').append(o.toString())
        .toString();
  }

  public static String identityString(final Object o) {
    // Example: an identity hash of 255 gives "@FF".
    return new StringBuffer().append("@")
        .append(Integer.toHexString(System.identityHashCode(o)).toUpperCase())
        .toString();
  }
}
