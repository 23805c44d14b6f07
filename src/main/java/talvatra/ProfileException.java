/*
 * Declares nothing beyond Exception and serves as a distinct checked exception type.
 */
package talvatra;

public final class ProfileException extends Exception {
}
