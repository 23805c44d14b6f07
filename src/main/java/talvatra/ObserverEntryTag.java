/*
 * Empty class whose instance is taken as the second argument of ObserverEntry's public
 * constructor.
 */
package talvatra;

public final class ObserverEntryTag {
}
