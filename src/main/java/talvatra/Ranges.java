package talvatra;

/**
 * Checks and limits values against inclusive ranges: the arguments are minimum, value, maximum.
 */
public final class Ranges {

  private Ranges() {
  }

  public static boolean inRange(long minimum, long value, long maximum) {
    return minimum <= value && value <= maximum;
  }

  public static boolean inRange(double minimum, double value, double maximum) {
    return minimum <= value && value <= maximum;
  }

  public static int clamp(int minimum, int value, int maximum) {
    return Math.max(minimum, Math.min(value, maximum));
  }

  public static double clamp(double minimum, double value, double maximum) {
    return Math.max(minimum, Math.min(value, maximum));
  }
}
