/*
 * Empty marker type; ProjectTableListener's public constructor takes one and ignores it.
 */
package talvatra;

public final class ListenerAccessToken {
}
