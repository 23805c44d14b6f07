/*
 * Rounds doubles to int: roundToInt(2.5) is 3, ceilToInt(1.2) is 2.
 */
package talvatra;

public final class NumberRounding {
  public static int roundToInt(double value) {
    return (int) Math.round(value);
  }

  public static int ceilToInt(double value) {
    return (int) Math.ceil(value);
  }
}
