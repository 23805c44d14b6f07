/*
 * Marker type combining ActionContext2 and Handler, with no members of its own.
 */
package talvatra;

public interface ViewerListener extends ActionContext2, Handler {
}
