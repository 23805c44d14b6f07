/*
 * Adds no members to NamedValue; implementing it only marks a type.
 */
package talvatra;

public interface EditorMarker extends NamedValue {
}
