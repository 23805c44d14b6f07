/*
 * Declares a yes-or-no test applied to an EditorMarker node.
 */
package talvatra;

public interface NodeFilter {

  boolean accept(EditorMarker node);

}
