/*
 * Marker type: a ChangeFilter that declares no further methods.
 */
package talvatra;

public interface MergeMarker extends ChangeFilter {
}
