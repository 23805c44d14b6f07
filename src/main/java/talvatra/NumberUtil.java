/*
 * isFinite is false only for NaN and the two infinities; for example, 1e308 gives true and 0.0/0.0
 * gives false.
 */
package talvatra;

public final class NumberUtil {
	public static boolean isFinite(double num) {
		return !Double.isNaN(num) && !Double.isInfinite(num);
	}
}
