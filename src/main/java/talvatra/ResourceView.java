/*
 * Marks an IndexRange as a resource view without adding any members.
 */
package talvatra;

public interface ResourceView extends IndexRange {
}
