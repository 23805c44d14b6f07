package talvatra;

public final class MathUtils {
  private MathUtils() {
  }

  /**
   * The value limited to the range from min to max.
   */
  public static double clamp(double min, double value, double max) {
    return Math.max(min, Math.min(value, max));
  }
}
