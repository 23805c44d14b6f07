/*
 * Empty type that StarSegment and QuestionMarkSegment accept as a constructor parameter and
 * ignore.
 */
package talvatra;

public final class GlobAccess {
}
