/*
 * Marker interface that adds nothing to ObjectFilter.
 */
package talvatra;

public interface Labeled2 extends ObjectFilter
{}
