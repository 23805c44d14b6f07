/*
 * Throws a plain RuntimeException when an argument condition is false or an object is null.
 */
package talvatra;

public final class Preconditions {
  public static void checkArgument(boolean value, Object msg) {
    if (!value) { throw new RuntimeException(String.valueOf(msg)); }
  }
  
  public static void checkNotNull(Object obj) {
    if (obj == null) {
      throw new RuntimeException();
    }
  }
}
