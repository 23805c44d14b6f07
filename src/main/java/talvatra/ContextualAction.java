/*
 * Marker interface: a named action type that adds no members of its own.
 */
package talvatra;

public interface ContextualAction extends Named {
}
